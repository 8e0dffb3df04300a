/*
 * Implements the same call handling as FastCallStateListener through the older PhoneStateListener
 * callback, which also receives the caller's number. Ringing and off-hook pause a playing
 * mediaPlayer and show the play icon. Idle restarts it and shows the pause icon only when the
 * activity's playState is 1. Each mediaPlayer and binding read throws
 * UninitializedPropertyAccessException if the field is unset, and the base-class handler runs
 * after this handling.
 */
package app.fentevio;

import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FastPhoneStateListener extends PhoneStateListener {
    /**
     * Activity whose mediaPlayer, binding and playState are read and updated on each state change.
     */
    public final FentevioSahibFast activity;

    public FastPhoneStateListener(FentevioSahibFast fentevioSahibFast) {
        this.activity = fentevioSahibFast;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Throws at once if incomingNumber is null, before any player or UI field is touched.
        Intrinsics.checkNotNullParameter(incomingNumber, "incomingNumber");
        // State values other than idle, ringing and off-hook fall through every branch and change
        // nothing, though the base handler still runs.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (state != TelephonyManager.CALL_STATE_RINGING) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    MediaPlayer mediaPlayer = this.activity.mediaPlayer;
                    if (mediaPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                    // Only a playing player is paused, so a paused player keeps its button icon.
                    if (mediaPlayer.isPlaying()) {
                        MediaPlayer mediaPlayer2 = this.activity.mediaPlayer;
                        if (mediaPlayer2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                            throw null;
                        }
                        // A pause keeps the player's position, so a later start at the idle branch
                        // continues from the same point.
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
                // Ringing repeats the off-hook steps: null-check the player, pause it if it is
                // playing, then set the play icon.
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
            // A playState of 1 is the only value that resumes playback when the line goes idle;
            // any other value leaves the player stopped.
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
                // The pause icon marks the player as running again.
                fentevioBinding.playFentevioFast.setBackgroundResource(R.drawable.ic_pause_black);
            }
        }
        // Called last, so the base class sees the state only after the player and button are
        // updated.
        super.onCallStateChanged(state, incomingNumber);
    }
}
