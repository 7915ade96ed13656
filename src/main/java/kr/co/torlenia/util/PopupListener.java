/*
 * Handles the exit dialog buttons: kind 0 asks the handler to finish with message -1, and any
 * other kind only dismisses the dialog, leaving the game running.
 */
package kr.co.torlenia.util;

import android.content.DialogInterface;

/** 종료 확인창의 버튼. 0: 종료, 1: 취소 */
public class PopupListener implements DialogInterface.OnClickListener {
    private final OverlayView overlayView;
    private final int kind;

    public PopupListener(OverlayView overlayView, int kind) {
        this.overlayView = overlayView;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            overlayView.handler.sendEmptyMessage(-1);
        } else {
            dialog.dismiss();
        }
    }
}
