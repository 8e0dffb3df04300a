/*
 * Another stateless dialog handler that just dismisses on any button; its static instance is
 * shared across every use.
 */
package app.fentevio;

import android.content.DialogInterface;

public final class SecondDialogDismissListener implements DialogInterface.OnClickListener {
    public static final SecondDialogDismissListener instance;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static {
        instance = new SecondDialogDismissListener();
    }
}
