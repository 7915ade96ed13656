// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;

/** This stand-in shows no popups of its own. */
public final class GamesClient {
    GamesClient() {
    }

    public Task<Void> setGravityForPopups(int gravity) {
        return Task.forResult(null);
    }

    public Task<Void> setViewForPopups(View view) {
        return Task.forResult(null);
    }
}
