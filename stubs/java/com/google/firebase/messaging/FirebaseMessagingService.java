// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging; needs Google Play services and
// Google's servers, which Robolectric doesn't have): only the members this app calls. A plain
// android.app.Service: an intent with action com.google.firebase.MESSAGING_EVENT is handed to
// onMessageReceived as a RemoteMessage built from its extras; one with action
// com.google.firebase.messaging.NEW_TOKEN and a "token" extra is handed to onNewToken. Tests can start
// the service with such intents (or call the two methods directly).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public FirebaseMessagingService() {
    }

    /** Called for every incoming message. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the registration token changes. */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra(EXTRA_TOKEN);
                if (token != null) onNewToken(token);
            }
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    /** Not bindable. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
