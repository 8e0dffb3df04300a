/*
 * Runnable that moves the FentevioSahibFast text scroll view to the vertical offset held in
 * scrollPosition, keeping x at 0.
 */
package app.fentevio;

import com.lanlaria.JapujiSahib.FentevioSahibFast;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollRestoreTask implements Runnable {
    public final FentevioSahibFast activity;

    public ScrollRestoreTask(FentevioSahibFast activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FentevioSahibFast fastActivity = activity;
        ActivityFentevioSahibFastBinding fentevioBinding = fastActivity.binding;
        // The offset is read when run executes, not when the task is built; an unset binding
        // throws UninitializedPropertyAccessException.
        if (fentevioBinding != null) {
            fentevioBinding.scrollViewFentevioFastText.scrollTo(0, fastActivity.scrollPosition);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
