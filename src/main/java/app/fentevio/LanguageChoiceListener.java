/*
 * Applies a choice from a three-item list dialog on FentevioSahibFast. It sets topFastText to one
 * of three string resources, saves the activity state and closes the dialog.
 */
package app.fentevio;

import android.content.DialogInterface;

import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final FentevioSahibFast activity;

    public LanguageChoiceListener(FentevioSahibFast activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Position 0 selects R.string.bodyText_Pa, 1 selects bodyText_Hi and 2 selects
        // bodyText_En. The checks are separate ifs, but which has one value, so at most one branch
        // runs.
        if (which == 0) {
            ActivityFentevioSahibFastBinding fentevioBinding = activity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.topFastText.setText(R.string.bodyText_Pa);
            activity.saveState();
        }

        if (which == 1) {
            ActivityFentevioSahibFastBinding fentevioBinding = activity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.topFastText.setText(R.string.bodyText_Hi);
            activity.saveState();
        }

        if (which == 2) {
            ActivityFentevioSahibFastBinding fentevioBinding = activity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                fentevioBinding.topFastText.setText(R.string.bodyText_En);
                activity.saveState();
            }
        }
        // Runs for every which, so a value outside 0 to 2 changes and saves nothing but still
        // closes the dialog.
        dialog.dismiss();
    }
}
