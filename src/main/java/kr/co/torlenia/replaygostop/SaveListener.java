/*
 * Completes a save once a snapshot open task ends: on success it writes the bytes, sets the
 * description and cover image and commits; on failure it only logs. Either way it then frees the
 * latch for the slot name.
 */
package kr.co.torlenia.replaygostop;

import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** 연 스냅샷에 데이터를 쓰고 설명, 커버와 함께 저장한 뒤 닫는다. */
public class SaveListener implements OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    private final MainActivity main;
    private final String name;
    private final String description;
    private final byte[] data;

    public SaveListener(MainActivity main, String description, byte[] data) {
        this.main = main;
        // The name is read at construction, so a later change to savedGameName does not redirect
        // the release.
        this.name = main.savedGameName;
        this.description = description;
        this.data = data;
    }

    @Override
    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
        if (task.isSuccessful()) {
            Snapshot snapshot = task.getResult().getData();
            snapshot.getSnapshotContents().writeBytes(data);
            SnapshotMetadataChange change = new SnapshotMetadataChange.Builder()
                    .setDescription(description)
                    .setCoverImage(main.coverBitmap)
                    .build();
            main.snapshotsClient.commitAndClose(snapshot, change);
        } else {
            Log.e("SaveListener", "저장 실패", task.getException());
        }
        // This runs on both paths; if it were skipped on failure, later jobs on this name would
        // keep waiting on the latch.
        SnapshotRegistry.instance.release(name);
    }
}
