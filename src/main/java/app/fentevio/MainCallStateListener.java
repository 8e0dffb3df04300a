/*
 * Pauses and resumes a MainActivity's mPlayer as call state changes, using the TelephonyCallback
 * API, and keeps the activity's playWaheguru button icon in step. mPlayer is used without a null
 * check, while playWaheguru is checked and throws UninitializedPropertyAccessException if unset.
 */
package app.fentevio;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.view.View;

import com.lanlaria.JapujiSahib.MainActivity;
import com.lanlaria.JapujiSahib.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    /**
     * Screen whose mPlayer and playWaheguru view this listener reads and changes.
     */
    public final MainActivity activity;

    public MainCallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCallStateChanged(int state) {
        // Ringing and off-hook are handled the same way.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (state != TelephonyManager.CALL_STATE_RINGING) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // Pausing happens only while the player is playing, so a stopped player keeps
                    // its icon.
                    if (this.activity.mPlayer.isPlaying()) {
                        this.activity.mPlayer.pause();
                        View view = this.activity.playWaheguru;
                        if (view == null) {
                            // This always throws when playWaheguru is unset. The line after it is
                            // never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("playWaheguru");
                            throw null;
                        }
                        // The play icon marks playback as paused.
                        view.setBackgroundResource(R.drawable.ic_play_black);
                    }
                }
            } else if (this.activity.mPlayer.isPlaying()) {
                this.activity.mPlayer.pause();
                View view = this.activity.playWaheguru;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playWaheguru");
                    throw null;
                }
                view.setBackgroundResource(R.drawable.ic_play_black);
            }
        } else if (this.activity.mPlayer.isLooping()) {
            this.activity.mPlayer.start();
            View view = this.activity.playWaheguru;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playWaheguru");
                throw null;
            }
            // The pause icon shows that playback is running again.
            view.setBackgroundResource(R.drawable.ic_pause_black);
        }
    }
}
