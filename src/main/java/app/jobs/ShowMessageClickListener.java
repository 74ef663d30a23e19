/*
 * Dialog button handler that passes a fixed text to MainActivity's static showMessage when
 * pressed.
 */
package app.jobs;

import android.content.DialogInterface;

import com.renrara.MainActivity;

public class ShowMessageClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String message;

    public ShowMessageClickListener(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The message is captured at construction. Any button press shows that same text, using
        // the stored activity.
        MainActivity.showMessage(activity, message);
    }
}
