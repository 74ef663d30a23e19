/*
 * Handles a refreshed Firebase registration token. onTokenRefresh fetches the token and saves it
 * under regId in the private ah_firebase preferences. It then announces the token with a local
 * broadcast named registrationComplete, carrying it as the token extra, so only receivers
 * registered with LocalBroadcastManager in this process hear it.
 */
package com.renrara;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", refreshedToken);
        // commit writes synchronously, so the stored token is in place before the broadcast goes
        // out and a receiver can read it from preferences.
        editor.commit();
        sendRegistrationToServer(refreshedToken);
    }
    // Broadcasts the new token inside the app.
    private void sendRegistrationToServer(String regId) {
        Log.e("MyFirebaseMsgService", "sendRegistrationToServer");

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", regId);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(registrationComplete);
    }
}
