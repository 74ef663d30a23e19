/*
 * Cancel handler for dialogs that closes the dialog and then ends the whole MainActivity.
 */
package app.jobs;

import android.content.DialogInterface;

import com.renrara.MainActivity;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public CancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The dialog is dismissed before finish() so it is not left attached to an activity that
        // is closing.
        dialogInterface.dismiss();
        activity.finish();
    }
}
