/*
 * Runs as the completion callback of GooglePlay's mediaPlayer. It writes the same flags as
 * PlayToggleListener's stop path, so the next tap takes the start path, and it leaves
 * noisyReceiver and the status text unchanged.
 */
package app.fentevio;

import android.media.MediaPlayer;

import com.lanlaria.JapujiSahib.GooglePlay;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityGooglePlayBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * When the stream ends, resets the GooglePlay button to the play icon and clears the play flags,
 * so the next tap starts playback again.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final GooglePlay activity;

    public PlaybackCompletionListener(GooglePlay googlePlay) {
        this.activity = googlePlay;
    }

    @Override
    public final void onCompletion(MediaPlayer it) {
        GooglePlay owner = this.activity;
        MediaPlayer mediaPlayer = owner.mediaPlayer;
        if (mediaPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
            throw null;
        }
        // The player is paused before the flags change; the null check throws
        // UninitializedPropertyAccessException if mediaPlayer is unset.
        mediaPlayer.pause();
        owner.isStarted = false;
        owner.playState = 0;
        // playbackState is cleared here in every case, unlike the stop path, which clears it only
        // after an actual pause.
        owner.playbackState = 0;
        ActivityGooglePlayBinding playerBinding = owner.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black);
    }
}
