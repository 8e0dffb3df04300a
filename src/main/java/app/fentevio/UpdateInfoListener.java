/*
 * Success callback for the in-app update info query. It reads updateManager and updateRequestCode
 * from IndexActivity and starts an IMMEDIATE update flow, with that activity as the result target,
 * for two availability states. Every other state is ignored.
 */
package app.fentevio;

import android.content.IntentSender;

import com.lanlaria.JapujiSahib.IndexActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Receives the update info and forwards it to updateManager when one of two conditions on its
 * update availability holds.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    /**
     * Source of updateManager and updateRequestCode; it is also the activity the update flow
     * reports to.
     */
    public final IndexActivity activity;

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        IndexActivity indexActivity = this.activity;
        // An available update is started only when an immediate update is allowed. One in
        // progress is resumed without that check.
        try {
            // The two clauses are joined with &&, so isUpdateTypeAllowed is queried only when an
            // update is available.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                AppUpdateManager manager = indexActivity.updateManager;
                // If updateManager is null, nothing happens.
                if (manager != null) {
                    manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, indexActivity, indexActivity.updateRequestCode);
                }
            } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Same call as the first branch, with the same IMMEDIATE type and request code.
                AppUpdateManager manager = indexActivity.updateManager;
                if (manager != null) {
                    manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, indexActivity, indexActivity.updateRequestCode);
                }
            }
        } catch (IntentSender.SendIntentException e) {
            // A SendIntentException from either start call is printed and swallowed, so onSuccess
            // never throws it.
            e.printStackTrace();
        }
    }

    /**
     * Takes the activity whose fields the callback reads later, when the task succeeds.
     */
    public UpdateInfoListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }
}
