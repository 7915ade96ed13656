/*
 * Chains a snapshot open onto an earlier wait task: once that wait succeeds, it claims the slot
 * name with a new latch and then opens the snapshot, creating it if it is missing.
 */
package kr.co.torlenia.replaygostop;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** 차례가 오면 이 이름의 latch를 등록하고 스냅샷을 연다. */
public class ContinueListener implements Continuation<Object, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {
    private final MainActivity main;
    private final String name;

    public ContinueListener(MainActivity main, String name) {
        this.main = main;
        this.name = name;
    }

    @Override
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) {
            // Rethrowing fails the returned task, so the failure reaches the next listener and
            // nothing is opened.
            throw task.getException();
        }
        SnapshotRegistry registry = SnapshotRegistry.instance;
        synchronized (registry) {
            // A later release(name) removes this latch and counts it down, freeing whoever awaits
            // it.
            registry.latches.put(name, new CountDownLatch(1));
        }
        return main.snapshotsClient.open(name, true);
    }
}
