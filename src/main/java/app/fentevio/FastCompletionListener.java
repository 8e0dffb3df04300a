/*
 * Completion callback for the fast recitation player. It holds the activity and reads its
 * mediaPlayer, binding and playState fields instead of using the MediaPlayer passed in. The
 * looping flag decides the branch: one restarts playback, the other pauses, rewinds and resets
 * playState. The activity must have set mediaPlayer and binding before playback ends, because each
 * read checks them.
 */
package app.fentevio;

import android.media.MediaPlayer;
import android.view.View;

import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when the fast recitation track finishes. It restarts the track if looping is on, otherwise
 * it rewinds and shows it as stopped.
 */
public final class FastCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * The activity whose mediaPlayer, binding and playState this callback reads and writes.
     */
    public final FentevioSahibFast activity;

    public FastCompletionListener(FentevioSahibFast fentevioActivity) {
        activity = fentevioActivity;
    }

    /**
     * The MediaPlayer argument is ignored; every step works on activity.mediaPlayer.
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        FentevioSahibFast fentevioActivity = activity;
        // A null field here throws UninitializedPropertyAccessException naming mediaPlayer, so the
        // callback stops before touching any view.
        MediaPlayer fentevioMediaPlayer = fentevioActivity.mediaPlayer;
        if (fentevioMediaPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
            throw null;
        }
        // With looping on, the track starts again and the button keeps showing pause.
        if (fentevioMediaPlayer.isLooping()) {
            // The field is read and checked again before each use instead of reusing the local.
            fentevioMediaPlayer = fentevioActivity.mediaPlayer;
            if (fentevioMediaPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
            // Calls start() again by hand, so playback resumes from wherever the player is now.
            fentevioMediaPlayer.start();
            ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View playpauseButton = fentevioBinding.playFentevioFast;
            playpauseButton.setBackgroundResource(R.drawable.ic_pause_black);
        } else {
            // Non-looping branch: pause first, so the player is no longer playing when it is
            // rewound.
            fentevioMediaPlayer = fentevioActivity.mediaPlayer;
            if (fentevioMediaPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
            fentevioMediaPlayer.pause();
            // playState 0 is the value FentevioSahibFastTest expects after an unlooped track ends.
            fentevioActivity.playState = 0;
            fentevioMediaPlayer = fentevioActivity.mediaPlayer;
            if (fentevioMediaPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
            // Rewinding to 0 makes the next play start from the beginning, not from the end of the
            // track.
            fentevioMediaPlayer.seekTo(0);
            // A null binding throws only after the player has already been paused and rewound.
            ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View playpauseButton = fentevioBinding.playFentevioFast;
            playpauseButton.setBackgroundResource(R.drawable.ic_play_black);
        }
    }
}
