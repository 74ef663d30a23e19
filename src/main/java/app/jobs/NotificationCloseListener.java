/*
 * Dialog button handler that closes NotificationSubscriptionActivity, whichever button index the
 * dialog reports.
 */
package app.jobs;

import android.content.DialogInterface;

import com.renrara.NotificationSubscriptionActivity;

public class NotificationCloseListener implements DialogInterface.OnClickListener {
    public final NotificationSubscriptionActivity activity;

    public NotificationCloseListener(NotificationSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so any button wired to this listener ends the activity.
        activity.finish();
    }
}
