/*
 * Applies one bandwidth reading to the GooglePlay player. A reading at or below speedThreshold
 * pauses a playing stream and puts the controls into a disabled loading look; a reading above it
 * starts a stopped stream and restores the enabled controls. Each run reads and writes the
 * activity's mediaPlayer, binding and playState, so it must run on the thread that owns those
 * views. Nothing changes when the player is already in the state the reading calls for.
 */
package app.fentevio;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.lanlaria.JapujiSahib.GooglePlay;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityGooglePlayBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posted to the UI thread by SpeedTestCallback. It compares the measured speed with
 * speedThreshold, then pauses or resumes the stream and sets the player controls to match.
 */
public final class PlaybackStateRunnable implements Runnable {
    /**
     * Measured rate in KB per second, fixed at construction; one instance handles exactly one
     * reading.
     */
    public final int speed;
    /**
     * Activity whose player, binding and threshold are read and changed on each run.
     */
    public final GooglePlay activity;

    @Override
    public final void run() {
        GooglePlay googlePlay = this.activity;
        // A speed equal to speedThreshold counts as slow, so equality takes the pause path.
        if (speed <= googlePlay.speedThreshold) {
            ActivityGooglePlayBinding binding;
            MediaPlayer mediaPlayer = googlePlay.mediaPlayer;
            if (mediaPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
            // A slow reading while already paused does nothing, so repeated slow readings don't
            // repeat the toast.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer = googlePlay.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                mediaPlayer.pause();
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black);
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The play button is disabled and faded to alpha 0.20 so it cannot be tapped while
                // loading; the fast path re-enables it and returns alpha to 1.0.
                binding.playKirtanLive.setEnabled(false);
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.progressLoading.setVisibility(View.VISIBLE);
                // playState 0 marks the paused state; the fast path sets 1 after start.
                googlePlay.playState = 0;
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.playKirtanLive.setAlpha(0.20f);
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.loadingTextView.setText("Loading...");
                Toast.makeText(googlePlay, "Internet Connection Is Slow", Toast.LENGTH_SHORT).show();
            }
        } else if (speed > googlePlay.speedThreshold) {
            // Every reading above speedThreshold reaches this branch, so together with the first
            // branch all speeds are handled.
            ActivityGooglePlayBinding binding;
            MediaPlayer mediaPlayer = googlePlay.mediaPlayer;
            if (mediaPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
            // Only a stopped player is started; a fast reading during playback leaves everything
            // as it is. For example, with a threshold of 100, a reading of 101 after a slow pause
            // restarts the stream, while 101 during playback changes nothing.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer = googlePlay.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                mediaPlayer.start();
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.playKirtanLive.setBackgroundResource(R.drawable.ic_pause_black);
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.playKirtanLive.setEnabled(true);
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Hides the loading indicator shown on the slow path.
                binding.progressLoading.setVisibility(View.GONE);
                googlePlay.playState = 1;
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.playKirtanLive.setAlpha(1.0f);
                // registerCallStateListener is called on every resume through this path, after
                // playback has started.
                googlePlay.registerCallStateListener();
                binding = googlePlay.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Replaces the Loading... text set by the slow path with the fixed status text
                // shown while playing.
                binding.loadingTextView.setText("\u0a38\u0a3c\u0a4d\u0a30\u0a40 \u0a26\u0a30\u0a2c\u0a3e\u0a30 \u0a38\u0a3e\u0a39\u0a3f\u0a2c, \u0a05\u0a70\u0a2e\u0a4d\u0a30\u0a3f\u0a24\u0a38\u0a30, \u0a2a\u0a70\u0a1c\u0a3e\u0a2c \u0a35\u0a71\u0a32\u0a4b\u0a02 \u0a17\u0a41\u0a30\u0a2c\u0a3e\u0a23\u0a40 \u0a15\u0a40\u0a30\u0a24\u0a28 \u0a26\u0a3e \u0a38\u0a3f\u0a71\u0a27\u0a3e \u0a2a\u0a4d\u0a30\u0a38\u0a3e\u0a30\u0a23 -\nLive Gurbani Kirtan From Shri Darbar Sahib, Amritsar, Punjab -\n\u0936\u094d\u0930\u0940 \u0926\u0930\u092c\u093e\u0930 \u0938\u093e\u0939\u093f\u092c, \u0905\u092e\u0943\u0924\u0938\u0930, \u092a\u0902\u091c\u093e\u092c \u0938\u0947 \u0932\u093e\u0907\u0935 \u0917\u0941\u0930\u092c\u093e\u0928\u0940 \u0915\u0940\u0930\u094d\u0924\u0928");
            }
        }
    }

    /**
     * Takes the reading and the activity; SpeedTestCallback creates one per successful probe
     * before posting it.
     */
    public PlaybackStateRunnable(int speed, GooglePlay activity) {
        this.speed = speed;
        this.activity = activity;
    }
}
