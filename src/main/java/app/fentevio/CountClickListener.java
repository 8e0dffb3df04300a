/*
 * Handles a tap on the FentevioSahibFast count control: it raises pathCount by one, shows the new
 * number and saves. It then blocks further increments through pathCounted until ResetClickListener
 * clears that flag.
 */
package app.fentevio;

import android.view.View;
import android.widget.Toast;

import com.lanlaria.JapujiSahib.FentevioSahibFast;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CountClickListener implements View.OnClickListener {

    public final FentevioSahibFast activity;

    public CountClickListener(FentevioSahibFast activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FentevioSahibFast fentevioActivity = activity;
        // After one increment, later taps only show a toast. For example, pathCount 4 becomes 5 on
        // the first tap and stays 5 on every later tap.
        if (!fentevioActivity.pathCounted) {
            fentevioActivity.pathCount++;
            ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            fentevioBinding.pathCount.setText(String.valueOf(fentevioActivity.pathCount));
            fentevioActivity.saveState();
            fentevioActivity.pathCounted = true;
        } else {
            Toast.makeText(fentevioActivity, "Please Read Complete Path First", Toast.LENGTH_SHORT).show();
        }
    }
}
