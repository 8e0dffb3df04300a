/*
 * Handles taps on the live-stream button of a GooglePlay screen. It coordinates the activity's
 * flags isOffline, isStarted, isFirstStart, networkInfo, playState and playbackState with its
 * mediaPlayer, noisyReceiver and loadTask. A stop tap pauses a playing player, unregisters
 * noisyReceiver and clears the flags. A start tap either resumes the loaded player or, on first
 * start, runs a new StreamLoadTask for streamUrl. An offline tap, or a first start with no network
 * info, only shows a toast.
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
 * Play/stop button for GooglePlay. isStarted picks between the stop path and the start
 * path.
 */
public final class PlayToggleListener implements View.OnClickListener {
    public final GooglePlay activity;

    public PlayToggleListener(GooglePlay googlePlay) {
        this.activity = googlePlay;
    }

    @Override
    public final void onClick(View it) {
        GooglePlay owner = this.activity;
        // When isOffline is true, every branch is skipped and the tap ends at the toast at the
        // bottom.
        if (!owner.isOffline) {
            if (owner.isStarted) {
                MediaPlayer mediaPlayer = owner.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                // Only a playing player is paused, but the receiver unregistering and the flag
                // clearing below run either way.
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = owner.mediaPlayer;
                    if (mediaPlayer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                    mediaPlayer2.pause();
                    // playbackState is cleared only when a pause happened, while playState and
                    // isStarted are cleared on every stop tap.
                    owner.playbackState = 0;
                    ActivityGooglePlayBinding playerBinding = owner.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black);
                }
                // Undoes the registerReceiver done in the resume path, so the receiver is active
                // only between a start and the next stop.
                owner.unregisterReceiver(owner.noisyReceiver);
                ActivityGooglePlayBinding playerBinding = owner.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A single space rather than an empty string clears the status text.
                playerBinding.loadingTextView.setText(" ");
                owner.isStarted = false;
                owner.playState = 0;
                return;
            }
            // Not a first start: the player already holds the stream, so a tap resumes it without
            // loading.
            if (!owner.isFirstStart) {
                if (owner.networkInfo != null) {
                    MediaPlayer mediaPlayer = owner.mediaPlayer;
                    if (mediaPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                    // If the player is already playing, nothing changes except that isStarted
                    // becomes true below.
                    if (!mediaPlayer.isPlaying()) {
                        MediaPlayer mediaPlayer3 = owner.mediaPlayer;
                        if (mediaPlayer3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                            throw null;
                        }
                        mediaPlayer3.start();
                        owner.registerReceiver(owner.noisyReceiver, owner.noisyIntentFilter);
                        ActivityGooglePlayBinding playerBinding = owner.binding;
                        if (playerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The status text is a fixed multi-script message shown only after
                        // playback starts.
                        playerBinding.loadingTextView.setText("\u0a38\u0a4d\u0a30\u0a40 \u0a39\u0a30\u0a3f\u0a2e\u0a70\u0a26\u0a30 \u0a38\u0a3e\u0a39\u0a3f\u0a2c, \u0a05\u0a70\u0a2e\u0a4d\u0a30\u0a3f\u0a24\u0a38\u0a30, \u0a2a\u0a70\u0a1c\u0a3e\u0a2c \u0a35\u0a71\u0a32\u0a4b\u0a02 \u0a17\u0a41\u0a30\u0a2c\u0a3e\u0a23\u0a40 \u0a15\u0a40\u0a30\u0a24\u0a28 \u0a26\u0a3e \u0a38\u0a3f\u0a71\u0a27\u0a3e \u0a2a\u0a4d\u0a30\u0a38\u0a3e\u0a30\u0a23 -\nLive Gurbani Kirtan From Shri Harmandir Sahib, Amritsar, Punjab -\n\u0936\u094d\u0930\u0940 \u0939\u0930\u092e\u0902\u0926\u093f\u0930 \u0938\u093e\u0939\u093f\u092c, \u0905\u092e\u0943\u0924\u0938\u0930, \u092a\u0902\u091c\u093e\u092c \u0938\u0947 \u0932\u093e\u0907\u0935 \u0917\u0941\u0930\u092c\u093e\u0928\u0940 \u0915\u0940\u0930\u094d\u0924\u0928");
                        ActivityGooglePlayBinding playerBinding2 = owner.binding;
                        if (playerBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        playerBinding2.playKirtanLive.setBackgroundResource(R.drawable.ic_pause_black);
                        // Both state flags become 1 together, and call-state listening starts only
                        // after the player is running.
                        owner.playState = 1;
                        owner.playbackState = 1;
                        owner.registerCallStateListener();
                    }
                } else {
                    Toast.makeText(owner, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
                }
                // isStarted is set even after the no-network toast. With networkInfo null and
                // isFirstStart false, one tap shows the toast and sets isStarted to true, so the
                // next tap takes the stop path.
                owner.isStarted = true;
                return;
            }
            // First start: the stream loads through a new loadTask, since a disconnect may have
            // cancelled the earlier one. This needs network info and is skipped while offline.
            if (owner.networkInfo != null) {
                owner.loadTask = owner.new StreamLoadTask();
                owner.loadTask.execute(new String[]{owner.streamUrl});
                // This path leaves isStarted, playState and playbackState unchanged.
                return;
            }
        }
        // Reached when offline, or on a first start with no network info.
        Toast.makeText(owner, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
    }
}
