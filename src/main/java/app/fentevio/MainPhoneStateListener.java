/*
 * Gives MainActivity the same call-state handling as MainCallStateListener through the older
 * PhoneStateListener callback. Ringing and off-hook pause a playing mPlayer and show the play icon
 * on playWaheguru. Idle restarts a looping player and shows the pause icon, and the base handler
 * runs after that.
 */
package app.fentevio;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.lanlaria.JapujiSahib.MainActivity;
import com.lanlaria.JapujiSahib.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainPhoneStateListener extends PhoneStateListener {
    public final MainActivity activity;

    public MainPhoneStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Throws if the number is null, before the player is touched.
        Intrinsics.checkNotNullParameter(incomingNumber, "incomingNumber");
        // Ringing and off-hook both pause only a playing player.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (state != TelephonyManager.CALL_STATE_RINGING) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // mPlayer is used directly here, while playWaheguru gets a null check that
                    // throws when the view is unset.
                    if (this.activity.mPlayer.isPlaying()) {
                        this.activity.mPlayer.pause();
                        View view = this.activity.playWaheguru;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playWaheguru");
                            throw null;
                        }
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
            view.setBackgroundResource(R.drawable.ic_pause_black);
        }
        // Base handler runs last, after the player and icon have changed.
        super.onCallStateChanged(state, incomingNumber);
    }
}
