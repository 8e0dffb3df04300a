package app.fentevio;

import com.lanlaria.JapujiSahib.IndexActivity;

import c6.c_2;
import kotlin.jvm.internal.Intrinsics;
import r5.a_2;
import r5.b_2;

/**
 * Receives the object passed to h and forwards it to updateManager when one of two conditions on
 * its field a holds.
 */
public final class PurchaseUpdateListener implements c_2 {
    public final IndexActivity activity;

    @Override
    public final void h(Object object) {
        IndexActivity indexActivity = this.activity;
        a_2 info = (a_2)object;
        int n = IndexActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(indexActivity, "this$0");
        // The a == 2 case forwards only when info.a(r5.c_2.c()) is non-null. The a == 3 case
        // forwards without that check.
        if (info.a == 2 ? info.a(r5.c_2.c()) != null : false) {
            b_2 manager = indexActivity.updateManager;
            // If updateManager is null, nothing happens.
            if (manager != null) {
                manager.a(info, indexActivity, indexActivity.updateRequestCode);
            }
        } else if (info.a == 3) {
            b_2 manager = indexActivity.updateManager;
            if (manager != null) {
                manager.a(info, indexActivity, indexActivity.updateRequestCode);
            }
        }
    }

    public PurchaseUpdateListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }
}
