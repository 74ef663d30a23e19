/*
 * Dialog button handler whose constructor flag decides whether pressing the button ends the
 * MainActivity.
 */
package app.jobs;

import android.content.DialogInterface;

import com.renrara.MainActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean finish;

    public FinishOnClickListener(MainActivity activity, boolean finish) {
        this.activity = activity;
        this.finish = finish;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // When the flag is false the press does nothing here. The dialog's own button handling
        // still closes it.
        if (finish) {
            activity.finish();
        }
    }
}
