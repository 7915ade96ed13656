/*
 * Handles the cancel button of the restart dialog by dropping the loaded save data and resuming
 * the game view.
 */
package kr.co.torlenia.replaygostop;

import android.content.DialogInterface;

/** 재시작 확인창의 취소: 불러온 데이터를 버리고 게임을 계속한다. */
public class CancelListener implements DialogInterface.OnClickListener {
    private final MainActivity main;

    public CancelListener(MainActivity main, int kind) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The test reads null here as no loaded game being held.
        main.overlayView.pendingSnapshot = null;
        main.glView.onResume();
        dialog.dismiss();
    }
}
