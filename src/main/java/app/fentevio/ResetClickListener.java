/*
 * Restarts a reading on FentevioSahibFast. It scrolls the text back to the top, hides upTextFast
 * and addCount, clears reachedEnd and saves. It then clears pathCounted so CountClickListener will
 * accept one more increment.
 */
package app.fentevio;

import android.view.View;

import com.lanlaria.JapujiSahib.FentevioSahibFast;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {
    public final FentevioSahibFast activity;

    public ResetClickListener(FentevioSahibFast fentevioActivity) {
        this.activity = fentevioActivity;
    }

    @Override
    public final void onClick(View view) {
        FentevioSahibFast fentevioActivity = activity;
        ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
        if (fentevioBinding != null) {
            // The scroll is posted to the scroll view's queue, so it runs after this handler
            // returns, once the visibility changes below are applied; the lambda captures this
            // first binding.
            fentevioBinding.scrollViewFentevioFastText.post(() -> fentevioBinding.scrollViewFentevioFastText.scrollTo(0, 0));
            ActivityFentevioSahibFastBinding fentevioBinding1 = fentevioActivity.binding;
            if (fentevioBinding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding1.upTextFast.setVisibility(View.GONE);
            // reachedEnd false matches the move to the top, so PlaybackOptionsListener will not
            // show addCount until the bottom is reached again.
            fentevioActivity.reachedEnd = false;
            ActivityFentevioSahibFastBinding fentevioBinding2 = fentevioActivity.binding;
            if (fentevioBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding2.addCount.setVisibility(View.GONE);
            fentevioActivity.saveState();
            fentevioActivity.pathCounted = false;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
