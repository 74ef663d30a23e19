package androidx.localbroadcastmanager.content;

import android.content.Context;
import android.content.Intent;

/** Stand-in for androidx's LocalBroadcastManager: broadcasts inside the app's own package. */
public class LocalBroadcastManager {
    private final Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context.getApplicationContext());
    }

    public boolean sendBroadcast(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
        // Always true; androidx gives false when no receiver matches.
        return true;
    }
}
