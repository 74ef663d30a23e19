/*
 * Turns incoming push messages into a system notification. Only the body of the message's
 * notification part is used, shown under a fixed app title, and tapping the notification opens
 * MainActivity.
 */
package com.renrara;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "gsaog";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "onMessageReceived");

        // A data-only message has no notification part, and so nothing to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        Log.d(TAG, "Notification Message Title: " + remoteMessage.getNotification().getTitle());

        String msg = remoteMessage.getNotification().getBody();
        sendNotification(msg);

    }

    private void sendNotification(String messageBody) {
        // CLEAR_TOP closes any activities above an existing MainActivity rather than stacking a
        // further copy on top of them.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The pending intent can fire only once, and every notification uses the same request code
        // 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this);

        // Lollipop and later use ic_notification, while older versions fall back to the launcher
        // icon.
        int iconId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification : R.drawable.ic_launcher;
        noBuilder.setSmallIcon(iconId);


        noBuilder.setContentTitle("रोजगार समाचार हिंदी");
        noBuilder.setContentText(messageBody);
        noBuilder.setAutoCancel(true);
        noBuilder.setSound(defaultSoundUri);
        noBuilder.setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another, so only the latest body is shown.
        notificationManager.notify(0, noBuilder.build());

    }


}
