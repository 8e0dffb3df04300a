package app.fentevio;

import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.R;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Opens the count menu anchored on pathCount. It also tries to make the menu show item icons.
 */
public final class CountMenuListener implements View.OnClickListener {
    public final FentevioSahibFast activity;

    public CountMenuListener(FentevioSahibFast fentevioActivity) {
        this.activity = fentevioActivity;
    }

    @Override
    public final void onClick(View view) {
        FentevioSahibFast fentevioActivity = activity;
        ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
        if (fentevioBinding != null) {
            // The anchor is pathCount, so the menu opens next to the count.
            PopupMenu popupMenu = new PopupMenu(fentevioActivity, fentevioBinding.pathCount);
            popupMenu.inflate(R.menu.count_menu);
            popupMenu.setOnMenuItemClickListener(new OptionsMenuListener(fentevioActivity));
            // Any failure in the reflection below is only logged. The finally block still shows
            // the menu, just without icons.
            try {
                // Force the popup to show item icons via the hidden helper
                Field popupField = popupMenu.getClass().getDeclaredField("mPopup");
                popupField.setAccessible(true);
                Object menuPopup = popupField.get(popupMenu);
                Method setForceIcons = menuPopup.getClass().getDeclaredMethod("setForceShowIcon", Boolean.TYPE);
                setForceIcons.invoke(menuPopup, Boolean.TRUE);
            } catch (Exception e) {
                Log.e("Main", "Error Showing icons", e);
            } finally {
                popupMenu.show();
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
