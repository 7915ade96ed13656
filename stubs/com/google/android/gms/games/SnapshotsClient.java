// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;

public final class SnapshotsClient {
    private static final HashMap<String, Snapshot> saved = new HashMap<>();

    SnapshotsClient() {
    }

    /** A copy of the saved snapshot, else a new one; a name is 1 to 100 of a-z A-Z 0-9 - . _ ~ */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        TaskCompletionSource<DataOrConflict<Snapshot>> source = new TaskCompletionSource<>();
        // createIfNotFound is ignored: an unknown name always yields a new empty snapshot, where
        // Play Games fails the task when it is false.
        Snapshot snapshot = saved.get(fileName);
        if (!fileName.matches("[a-zA-Z0-9._~-]{1,100}")) {
            source.setException(new IllegalArgumentException("Invalid snapshot name: " + fileName));
        } else {
            source.setResult(new DataOrConflict<>(snapshot == null ? new Snapshot(new SnapshotMetadata(fileName), new byte[0])
                    : new Snapshot(snapshot.getMetadata(), snapshot.getSnapshotContents().readFully())));
        }
        return source.getTask();
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(),
                change.description, change.coverImage);
        saved.put(metadata.getUniqueName(), new Snapshot(metadata, snapshot.getSnapshotContents().readFully()));
        return Task.forResult(metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Task.forResult(null);
    }

    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
