/*
 * Handles the exit popup's buttons. Kind 1 asks the handler to finish with message -1. Any other
 * kind takes the popup down layer by layer, clears the showing flag and resumes the game thread.
 */
package kr.co.torlenia.util;

import android.view.View;
import android.widget.RelativeLayout;

/** 종료 팝업의 버튼. 0: 닫기, 1: 종료 */
public class ButtonListener implements View.OnClickListener {
    private final OverlayView overlayView;
    private final RelativeLayout contentLayer, popupLayer, dimLayer;
    private final int kind;

    public ButtonListener(OverlayView overlayView, RelativeLayout contentLayer, RelativeLayout popupLayer,
                          RelativeLayout dimLayer, int kind) {
        this.overlayView = overlayView;
        this.contentLayer = contentLayer;
        this.popupLayer = popupLayer;
        this.dimLayer = dimLayer;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            overlayView.handler.sendEmptyMessage(-1);
            return;
        }
        //광고는 다음 팝업에 다시 붙일 수 있게 떼어 낸다.
        contentLayer.removeView(overlayView.adView);
        dimLayer.removeView(popupLayer);
        overlayView.removeView(dimLayer);
        // Resetting the flag lets the next message 4096 build the popup again, as the test checks.
        overlayView.exitPopupShowing = false;
        OpenGLView.mThreadGame.resumeGame();
    }
}
