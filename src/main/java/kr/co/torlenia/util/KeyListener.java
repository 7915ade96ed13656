/*
 * Closes a web banner on the back key.
 */
package kr.co.torlenia.util;

import android.view.KeyEvent;
import android.view.View;

/** 웹 배너에서 뒤로 키를 누르면 배너를 내린다. */
public class KeyListener implements View.OnKeyListener {
    private final OverlayView overlayView;

    public KeyListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys are left to the view's normal handling.
            return false;
        }
        // Both down and up are consumed, but the banner closes only once, on release.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            overlayView.closeBanner(overlayView.indexOfChild((View) v.getParent().getParent()));
        }
        return true;
    }
}
