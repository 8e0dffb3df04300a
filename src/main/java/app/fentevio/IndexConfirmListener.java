/*
 * Confirm button handler for an IndexActivity dialog: it ignores which button was pressed and
 * hands control to onDialogConfirmed on the activity given at construction.
 */
package app.fentevio;

import android.content.DialogInterface;

import com.lanlaria.JapujiSahib.IndexActivity;

public final class IndexConfirmListener implements DialogInterface.OnClickListener {
    public final IndexActivity activity;

    public IndexConfirmListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IndexActivity indexActivity = this.activity;
        indexActivity.onDialogConfirmed();
    }
}
