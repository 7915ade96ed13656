/*
 * Handles the confirm button of the restart dialog: it passes the held save data to the native
 * engine, clears it and asks the handler to finish with message -1.
 */
package kr.co.torlenia.replaygostop;

import android.content.DialogInterface;
import android.util.Log;

import kr.co.torlenia.util.OpenGLView;

/** 재시작 확인창의 종료: 불러온 데이터를 엔진에 넘기고 앱을 닫는다. */
public class RestartListener implements DialogInterface.OnClickListener {
    private final MainActivity main;
    private final String id;

    public RestartListener(MainActivity main, String id) {
        this.main = main;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("RestartListener", "apply snapshot " + id);
        // The test sees this as the engine receiving 8193 followed by the loaded text.
        OpenGLView.nativeRecvString(8193, main.overlayView.pendingSnapshot);
        main.overlayView.pendingSnapshot = null;
        main.handler.sendEmptyMessage(-1);
    }
}
