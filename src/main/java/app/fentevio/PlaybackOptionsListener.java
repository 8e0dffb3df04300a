/*
 * Carries out four options of a FentevioSahibFast dialog by list position: show the count, hide
 * the count, show the player panel, or hide it. Each option sets view visibility through the
 * activity's binding, updates the activity's flags or player, and then calls saveState. The dialog
 * is dismissed afterwards in every case. The count options write countHidden, which
 * ScrollVisibilityListener reads when deciding whether addCount appears at the end of the text.
 */
package app.fentevio;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;

import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackOptionsListener implements DialogInterface.OnClickListener {
    /**
     * Activity whose binding, flags, mediaPlayer and saveState every option uses; the listener
     * keeps no state of its own.
     */
    public final FentevioSahibFast activity;

    public PlaybackOptionsListener(FentevioSahibFast activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FentevioSahibFast fentevioActivity = this.activity;
        // Showing the count: addCount appears only when reachedEnd is already true, so a reader
        // still mid-text sees just pathCount until ScrollVisibilityListener detects the bottom.
        if (which == 0) {
            ActivityFentevioSahibFastBinding fentevioBinding;
            if (fentevioActivity.reachedEnd) {
                fentevioBinding = fentevioActivity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                fentevioBinding.addCount.setVisibility(View.VISIBLE);
            } else {
                fentevioBinding = fentevioActivity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                fentevioBinding.addCount.setVisibility(View.GONE);
            }
            // pathCount is shown in either case, and countHidden is cleared so later scrolls to
            // the end show addCount again.
            fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.pathCount.setVisibility(View.VISIBLE);
            fentevioActivity.countHidden = false;
            fentevioActivity.saveState();
        }

        // Hiding the count removes both views with GONE, so they also give up their layout space.
        // It also sets countHidden, so ScrollVisibilityListener keeps addCount hidden even at the
        // end.
        if (which == 1) {
            ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.addCount.setVisibility(View.GONE);
            fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.pathCount.setVisibility(View.GONE);
            fentevioActivity.countHidden = true;
            fentevioActivity.saveState();
        }

        // Only the panel becomes visible; the player itself is left as it is.
        if (which == 2) {
            ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.playerPanel.setVisibility(View.VISIBLE);
            fentevioActivity.saveState();
        }
        // Hiding the player panel also quiets the player. Looping ends off on both paths, and if
        // it was on, the repeat button gets its ic_replay_black background back; the paths then
        // differ by whether audio is playing.
        if (which == 3) {
            View imageButton;
            ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.playerPanel.setVisibility(View.GONE);
            // mediaPlayer is late-set like binding; if it was never assigned, this throws
            // UninitializedPropertyAccessException after playerPanel is already gone.
            MediaPlayer mediaPlayer = fentevioActivity.mediaPlayer;
            if (mediaPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            }
            // While audio is playing, it is paused rather than stopped, playState is set to 0, and
            // the play button's background becomes ic_play_black.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer = fentevioActivity.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                if (mediaPlayer.isLooping()) {
                    mediaPlayer = fentevioActivity.mediaPlayer;
                    if (mediaPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                    mediaPlayer.setLooping(false);
                    ActivityFentevioSahibFastBinding fentevioBinding1 = fentevioActivity.binding;
                    if (fentevioBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    fentevioBinding1.repeatFentevioFast.setBackgroundResource(R.drawable.ic_replay_black);
                }
                fentevioActivity.playState = 0;
                mediaPlayer = fentevioActivity.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                mediaPlayer.pause();
                fentevioBinding = fentevioActivity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                imageButton = fentevioBinding.playFentevioFast;
                imageButton.setBackgroundResource(R.drawable.ic_play_black);
            } else {
                mediaPlayer = fentevioActivity.mediaPlayer;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
                if (mediaPlayer.isLooping()) {
                    mediaPlayer = fentevioActivity.mediaPlayer;
                    if (mediaPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                        throw null;
                    }
                    mediaPlayer.setLooping(false);
                    ActivityFentevioSahibFastBinding fentevioBinding1 = fentevioActivity.binding;
                    if (fentevioBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    fentevioBinding1.repeatFentevioFast.setBackgroundResource(R.drawable.ic_replay_black);
                }
                fentevioBinding = fentevioActivity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                imageButton = fentevioBinding.stopFast;
                imageButton.setBackgroundResource(R.drawable.ic_stop_black_24dp);
            }
            fentevioActivity.saveState();
        }
        // Reached for every which; a position outside 0 to 3 changes nothing and only closes the
        // dialog.
        dialog.dismiss();
    }
}
