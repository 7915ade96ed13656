/*
 * On a successful open, it reads the whole snapshot as a string into the overlay's pending field,
 * closes the snapshot without changes, frees the slot's latch and shows the restart dialog for
 * that name.
 */
package kr.co.torlenia.replaygostop;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnSuccessListener;

/** 불러온 데이터를 들고 스냅샷을 닫은 뒤 재시작 확인창을 띄운다. */
public class LoadListener implements OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    private final MainActivity main;

    public LoadListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
        Snapshot snapshot = result.getData();
        String name = snapshot.getMetadata().getUniqueName();
        main.progressDialog.dismiss();
        main.overlayView.pendingSnapshot = new String(snapshot.getSnapshotContents().readFully());
        // Discarding writes nothing back; the contents were already read into the string above.
        main.snapshotsClient.discardAndClose(snapshot);
        // The release comes only after closing, so a waiting job never opens a snapshot that is
        // still held open.
        SnapshotRegistry.instance.release(name);
        MainActivity.showRestartDialog(main, name);
    }
}
