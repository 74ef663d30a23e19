/*
 * Button handler that closes a given dialog and resets the activity's dialogState field.
 */
package app.jobs;

import android.app.Dialog;
import android.view.View;

import com.renrara.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // dialogState is set back to 0 only after dismiss, so it changes only when this button
        // closes the dialog.
        activity.dialogState = 0;
    }
}
