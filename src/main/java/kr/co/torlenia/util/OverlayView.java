/*
 * Lays out popups, web banners and two ad views over the game surface, and holds the flags that
 * the activity and listeners read. Ad loading takes two steps: step 0 prepares a request or the
 * banner view, and step 1 loads it. showPopup keeps at most one popup layer and records in state
 * which menu button opened it. releaseResources drops every child and the shared preferences.
 */
package kr.co.torlenia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;

/** 게임 화면 위에 팝업, 웹 배너, 광고를 띄우는 레이어 */
public class OverlayView extends RelativeLayout {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public Activity activity;
    public final MessageHandler handler;
    public long lastRefreshTime;
    public boolean exitPopupShowing = false;
    public String pendingSnapshot = null; //재시작 확인 중인 불러온 데이터
    public BaseAdView adView;
    public boolean adLoaded = false;
    public AdRequest pendingRequest = null;
    public boolean bannerReady = false;
    private BaseAdView bannerView;
    private View popupLayer;
    private int state = 0;

    public OverlayView(Activity activity, MessageHandler handler) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        // The static prefs are replaced by each new overlay and nulled by releaseResources.
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        adView = new BaseAdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }
        });
    }

    public static int screenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** 0: 배너 준비, 1: 배너 요청 */
    public void requestBanner(int step) {
        if (step == 0) {
            // The banner is built and added once; later step 0 calls only set the ready flag.
            if (bannerView == null) {
                bannerView = new BaseAdView(activity);
                // It stays hidden until its listener reports a load, as the rotation test checks.
                bannerView.setVisibility(View.GONE);
                bannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        bannerView.setVisibility(View.VISIBLE);
                    }
                });
                LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param.addRule(ALIGN_PARENT_BOTTOM);
                param.addRule(CENTER_HORIZONTAL);
                addView(bannerView, param);
            }
            bannerReady = true;
        } else {
            // Step 1 needs an earlier step 0 call to have built the banner.
            bannerView.loadAd(new AdRequest.Builder().build());
            bannerReady = false;
        }
    }

    /** 0: 사각 광고 요청 준비, 1: 요청 */
    public void requestAd(int step) {
        if (step == 0) {
            pendingRequest = new AdRequest.Builder().build();
        } else {
            // Loads the request prepared by step 0, then clears the field so each request is used
            // once.
            adView.loadAd(pendingRequest);
            pendingRequest = null;
        }
    }

    /** 0: 팝업 없음, n+1: 메뉴 버튼 n의 팝업 */
    public int getState() {
        return state;
    }

    /** -1: 팝업 닫기, n: 메뉴 버튼 n의 팝업 */
    public void showPopup(int button) {
        // The old popup always goes first. For button 2, state becomes 3 and a new dim layer is
        // added; for -1, state becomes 0 and nothing is added.
        removeView(popupLayer);
        popupLayer = null;
        state = button + 1;
        if (button >= 0) {
            popupLayer = new RelativeLayout(activity);
            popupLayer.setBackgroundColor(0xaa000000);
            // Touch kind 1 consumes every touch, so taps never reach the game below.
            popupLayer.setOnTouchListener(new TouchListener(this, 1));
            addView(popupLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** 웹 배너(index의 오버레이와 그 다음의 닫기 버튼)를 내린다. */
    public void closeBanner(int index) {
        // Removes the banner at index and the close button after it; there must be two children
        // from index on.
        removeViews(index, 2);
    }

    public static void releaseResources(OverlayView overlayView) {
        // Clears the children and the static preferences, which are shared across instances.
        overlayView.removeAllViews();
        overlayView.activity = null;
        prefs = null;
        prefsEditor = null;
    }
}
