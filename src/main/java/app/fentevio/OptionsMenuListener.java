/*
 * Handles the popup menu of a FentevioSahibFast screen. The caution item shows a dialog. The reset
 * item clears the activity's path counter, shows 0 in the binding, and calls saveState.
 */
package app.fentevio;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class OptionsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FentevioSahibFast activity;

    public OptionsMenuListener(FentevioSahibFast activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        FentevioSahibFast owner = activity;
        int itemId = it.getItemId();
        // Items other than caution and reset do nothing, but the method still returns true.
        if (itemId != R.id.caution) {
            if (itemId == R.id.reset) {
                // Both counter fields are cleared before the binding is checked, so they are reset
                // even when the check throws.
                owner.pathCount = 0;
                owner.pathCounted = false;
                ActivityFentevioSahibFastBinding binding = owner.binding;
                if (binding == null) {
                    // This call always throws. pathCount and pathCounted are already cleared by
                    // then, so the reset is kept in memory but not saved.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.pathCount.setText(String.valueOf(0));
                // Saving comes after the text update, so the stored state matches the zero just
                // shown.
                owner.saveState();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setMessage(R.string.caution_information);
            // The OK button uses the shared FastDismissListener instance rather than a new handler
            // per dialog.
            builder.setPositiveButton(android.R.string.ok, FastDismissListener.instance);
            builder.show();
        }
        // Returning true marks the menu click as consumed.
        return true;
    }
}
