package app.fentevio;

import android.net.ConnectivityManager;

import com.lanlaria.JapujiSahib.GooglePlay;

import kotlin.jvm.internal.Intrinsics;

/**
 * Either refreshes network state for the first tap, or starts a fresh stream load once a stream
 * has loaded.
 */
public final class PlayStartRunnable implements Runnable {
    public final GooglePlay activity;

    public PlayStartRunnable(GooglePlay googlePlay) {
        this.activity = googlePlay;
    }

    @Override
    public final void run() {
        GooglePlay owner = this.activity;
        if (!owner.hasLoaded) {
            owner.isFirstStart = true;
            owner.isStarted = false;
            ConnectivityManager connectivityManager = owner.connectivityManager;
            // Throws if connectivityManager was never set.
            Intrinsics.checkNotNull(connectivityManager);
            // Null when there is no active network. PlayToggleListener treats null as offline.
            owner.networkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            // A new task is made before every run instead of reusing the previous one, and the
            // player goes back to idle first, since a connect can come while the stream plays.
            owner.mediaPlayer.reset();
            owner.loadTask = owner.new StreamLoadTask();
            owner.loadTask.execute(new String[]{owner.streamUrl});
        }
    }
}
