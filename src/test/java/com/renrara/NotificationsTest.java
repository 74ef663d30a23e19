/*
 * Robolectric tests of the push features. The subscription screen restores ticked topics from the
 * default preference MyUsers, ticks or clears all 80 topic boxes through a select-all box, and on
 * subscribe saves the ticked names and subscribes exactly those Firebase topics. The messaging
 * service turns a push with a notification part into a system notification, and the token service
 * stores and broadcasts a new token. Preferences and FirebaseMessaging's instance are shared, so
 * reopening the screen checks what was saved.
 */
package com.renrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The topic boxes are the children of LL1, indexed in the order the assertions use.
     */
    private static LinearLayout boxes(NotificationSubscriptionActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.LL1);
    }

    private static String saved() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("MyUsers", null);
    }

    @Test
    public void boxesRestoreTicksSelectAllAndSaveSubscribesTheTickedTopicsOnly() {
        // Bank and SSC are preset; the checks below expect them ticked at boxes 0 and 2, with box
        // 1 clear.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("MyUsers", "Bank‚‗‚SSC").commit();
        NotificationSubscriptionActivity activity = Robolectric.setupActivity(NotificationSubscriptionActivity.class);
        LinearLayout boxes = boxes(activity);
        assertEquals(80, boxes.getChildCount());
        assertTrue(((CheckBox) boxes.getChildAt(0)).isChecked());
        assertTrue(!((CheckBox) boxes.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) boxes.getChildAt(2)).isChecked());

        CheckBox selectAll = (CheckBox) activity.findViewById(R.id.checkBox_subs0);
        // One click on select-all ticks every box, down to 79; a second clears them all, preset
        // ones included.
        selectAll.performClick();
        assertTrue(((CheckBox) boxes.getChildAt(79)).isChecked());
        selectAll.performClick();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            assertTrue(!((CheckBox) boxes.getChildAt(i)).isChecked());
        }

        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        ((CheckBox) boxes.getChildAt(45)).setChecked(true);
        // Subscribing with only boxes 1 and 45 ticked must leave exactly Chhattisgarh and Railway
        // subscribed and saved, Railway first in the string; the cleared Bank and SSC are not
        // subscribed.
        activity.findViewById(R.id.btn_subscribe).performClick();
        assertEquals(new ArrayList<>(Arrays.asList("Chhattisgarh", "Railway")), new ArrayList<>(FirebaseMessaging.getInstance().topics));
        assertEquals("Railway‚‗‚Chhattisgarh", saved());
        // Confirming the dialog closes the screen; idling the main looper runs what the click
        // queued before isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A new screen reads the saved string back, so box 45 starts ticked; clearing all then
        // saves an empty string, not null, and unsubscribes everything.
        NotificationSubscriptionActivity again = Robolectric.setupActivity(NotificationSubscriptionActivity.class);
        assertTrue(((CheckBox) boxes(again).getChildAt(45)).isChecked());
        ((CheckBox) boxes(again).getChildAt(1)).setChecked(false);
        ((CheckBox) boxes(again).getChildAt(45)).setChecked(false);
        again.findViewById(R.id.btn_subscribe).performClick();
        assertEquals("", saved());
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheHomeScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage(null));
        assertEquals(0, shadowOf(manager).size());
        // The empty message above posts nothing; this one posts notification 0 with the app's
        // fixed title rather than the message's SSC, the body as text, auto-cancel set, and a tap
        // opening MainActivity.
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("SSC", "SSC CGL 2019 Notification")));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("रोजगार समाचार हिंदी", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("SSC CGL 2019 Notification", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsStoredAndBroadcastInsideTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> tokens = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tokens.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // Idling delivers the queued broadcast; the token must then be stored under regId in
        // ah_firebase and broadcast exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(Arrays.asList(token), tokens);
    }
}
