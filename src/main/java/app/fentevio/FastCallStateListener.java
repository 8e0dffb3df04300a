/*
 * Handles TelephonyCallback call-state changes for a FentevioSahibFast screen by reading and
 * writing that activity's mediaPlayer, binding and playState fields directly. Each read of
 * mediaPlayer or binding is checked for null first and throws UninitializedPropertyAccessException
 * naming the field, so those fields must be set before any call-state change arrives. Ringing and
 * off-hook run identical pause logic, and idle is the only path that resumes.
 */
package app.fentevio;

import android.media.MediaPlayer;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pauses the FentevioSahibFast player while a call rings or is active, and resumes it when the line
 * goes idle.
 */
public final class FastCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    /**
     * The screen whose player, button binding and playState this listener reads and changes.
     */
    public final FentevioSahibFast activity;

    public FastCallStateListener(FentevioSahibFast activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state) {
        // Idle takes the resume branch at the bottom; ringing and off-hook take the pause
        // branches. Any other state value matches no branch and changes nothing.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (state != TelephonyManager.CALL_STATE_RINGING) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    MediaPlayer mediaPlayer = this.activity.mediaPlayer;
                    if (mediaPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                    // The player is paused only if it is playing, so a player that is already
                    // paused keeps its current button icon.
                    if (mediaPlayer.isPlaying()) {
                        // The field is read and null-checked a second time instead of reusing the
                        // earlier local variable; both reads return the same player.
                        MediaPlayer mediaPlayer2 = this.activity.mediaPlayer;
                        if (mediaPlayer2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                            throw null;
                        }
                        mediaPlayer2.pause();
                        ActivityFentevioSahibFastBinding fentevioBinding = this.activity.binding;
                        if (fentevioBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The play icon shows the user that playback is now paused.
                        fentevioBinding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black);
                    }
                }
            } else {
                MediaPlayer mediaPlayer = this.activity.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = this.activity.mediaPlayer;
                    if (mediaPlayer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                    // Same pause as the off-hook branch: stop the sound, then switch the button to
                    // the play icon.
                    mediaPlayer2.pause();
                    ActivityFentevioSahibFastBinding fentevioBinding = this.activity.binding;
                    if (fentevioBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    fentevioBinding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black);
                }
            }
        } else {
            FentevioSahibFast fentevioSahibFast = this.activity;
            // Playback resumes only when playState is 1. With any other value the player stays as
            // it is, so a call ending does not start a player that was not marked as playing.
            if (fentevioSahibFast.playState == 1) {
                MediaPlayer mediaPlayer = fentevioSahibFast.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                mediaPlayer.start();
                ActivityFentevioSahibFastBinding fentevioBinding = this.activity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // After start, the pause icon shows that tapping will stop playback again.
                fentevioBinding.playFentevioFast.setBackgroundResource(R.drawable.ic_pause_black);
            }
        }
    }
}
