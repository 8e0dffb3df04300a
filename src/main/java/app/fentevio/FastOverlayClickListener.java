/*
 * On a click, makes gurTextBarFentevioFast visible again. ScrollVisibilityListener hides that bar
 * on each scroll away from the top, so this brings it back without scrolling.
 */
package app.fentevio;

import android.view.View;

import com.lanlaria.JapujiSahib.FentevioSahibFast;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FastOverlayClickListener implements View.OnClickListener {
    public final FentevioSahibFast activity;

    public FastOverlayClickListener(FentevioSahibFast activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FentevioSahibFast fentevioActivity = activity;
        ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
        // An unset binding throws UninitializedPropertyAccessException before any view is touched.
        if (fentevioBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fentevioBinding.gurTextBarFentevioFast.setVisibility(View.VISIBLE);
    }
}
