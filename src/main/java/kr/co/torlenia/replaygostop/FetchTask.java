/*
 * Waits off the main thread until a given latch is counted down, then completes a task source on
 * the main thread: with null on success, or with the interrupt exception if the wait was cut
 * short.
 */
package kr.co.torlenia.replaygostop;

import android.os.AsyncTask;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;

/** 앞선 작업이 스냅샷을 닫기를 기다린 뒤 메인 스레드에서 source를 완료한다. */
public class FetchTask extends AsyncTask<Void, Void, Exception> {
    private final CountDownLatch latch;
    private final TaskCompletionSource source;

    public FetchTask(SnapshotRegistry registry, CountDownLatch latch, TaskCompletionSource source) {
        this.latch = latch;
        this.source = source;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            // Blocks until the matching release(name); returning the exception hands it to
            // onPostExecute.
            latch.await();
            return null;
        } catch (InterruptedException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        if (e == null) {
            source.setResult(null);
        } else {
            source.setException(e);
        }
    }
}
