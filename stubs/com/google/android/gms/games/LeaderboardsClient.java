// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class LeaderboardsClient {
    private static final HashMap<String, Long> bestScores = new HashMap<>();

    LeaderboardsClient() {
    }

    /** Keeps the best (highest) score of each leaderboard. */
    public void submitScore(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    /** The leaderboards screen, with the best score of each leaderboard. */
    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS")
                .putExtra("scores", new HashMap<>(bestScores)));
    }
}
