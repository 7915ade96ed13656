/*
 * Sends each link followed in a web banner out through an ACTION_VIEW intent and returns true, so
 * the WebView itself never loads it.
 */
package kr.co.torlenia.util;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 웹 배너의 링크는 브라우저로 연다. */
public class WebListener extends WebViewClient {
    private final OverlayView overlayView;

    public WebListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        overlayView.activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        return true;
    }
}
