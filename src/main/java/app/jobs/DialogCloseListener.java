/*
 * Finishes the given details screen whichever dialog button is pressed, because the button index
 * is never read.
 */
package app.jobs;

import android.content.DialogInterface;

import com.renrara.DetailsActivity;

/**
 * The dialog's button closes the details screen along with the dialog.
 */
public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final DetailsActivity activity;

    public DialogCloseListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
