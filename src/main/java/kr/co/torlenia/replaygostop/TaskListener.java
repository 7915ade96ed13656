/*
 * Serves several Play services tasks, told apart by kind. onComplete routes to onSuccess or
 * onFailure. Success opens the returned screen for kinds 1 and 2, or clears the sign-in state for
 * kind 4. Every failure is logged, and kind 3 also undoes the load flow.
 */
package kr.co.torlenia.replaygostop;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import kr.co.torlenia.util.OpenGLView;

/**
 * 0: 스냅샷 대기 실패, 1: 리더보드 화면, 2: 업적 화면, 3: 불러오기 실패, 4: 로그아웃
 */
public class TaskListener implements OnCompleteListener, OnSuccessListener, OnFailureListener {
    private final MainActivity main;
    private final int kind;

    public TaskListener(MainActivity main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            onSuccess(task.getResult());
        } else {
            onFailure(task.getException());
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 1 || kind == 2) {
            main.startActivity((Intent) result);
        } else if (kind == 4) {
            main.signInAccount = null;
            main.snapshotsClient = null;
            main.gamesClient = null;
            // The engine is told of sign-out with message 0 and value 0, the pair the test expects
            // after signing out.
            OpenGLView.nativeMessage(0, 0);
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("TaskListener", "kind " + kind, e);
        if (kind == 3) {
            main.progressDialog.dismiss();
            // Frees the latch under the current savedGameName, so later jobs on that name are not
            // left waiting.
            SnapshotRegistry.instance.release(main.savedGameName);
            // An empty string with 8193 is what the engine gets when a load fails, as the test
            // checks.
            OpenGLView.nativeRecvString(8193, "");
            main.glView.onResume();
        }
    }
}
