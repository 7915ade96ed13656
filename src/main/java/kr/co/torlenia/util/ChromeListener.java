/*
 * Closes the web banner when its page asks to close the window.
 */
package kr.co.torlenia.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 웹 페이지가 창을 닫으면 웹 배너를 내린다. */
public class ChromeListener extends WebChromeClient {
    private final OverlayView overlayView;

    public ChromeListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // The WebView's grandparent is the overlay child at the banner's index; closeBanner also
        // removes the child after it.
        overlayView.closeBanner(overlayView.indexOfChild((View) window.getParent().getParent()));
    }
}
