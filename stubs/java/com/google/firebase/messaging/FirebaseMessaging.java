// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging; needs Google Play services and
// Google's servers, which Robolectric doesn't have): only the members this app calls. The
// registration token is a random UUID, one per install: made the first time it is asked for and kept
// over restarts in the app's data, as the real one keeps it. When it is first made it is handed to
// the app's messaging service (the service the manifest declares for com.google.firebase.MESSAGING_EVENT)
// through onNewToken, as the platform does at the first start: the host runs no started service, so
// the stand-in creates the service, as the system would.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** A task that has already succeeded with this install's token. */
    public synchronized Task<String> getToken() {
        Application app = ActivityThread.currentApplication();
        SharedPreferences store = app.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            String made = UUID.randomUUID().toString();
            store.edit().putString("token", made).commit();
            new Handler(Looper.getMainLooper()).post(() -> deliverNewToken(app, made));
            token = made;
        }
        return Task.completed(token);
    }

    private static void deliverNewToken(Application app, String token) {
        Intent event = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        for (ResolveInfo found : app.getPackageManager().queryIntentServices(event, 0)) {
            try {
                Service service = (Service) Class.forName(found.serviceInfo.name).getDeclaredConstructor().newInstance();
                service.attach(app, null, found.serviceInfo.name, null, app, null);
                service.onCreate();
                service.onStartCommand(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                        .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token), 0, 1);
                service.onDestroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("messaging service " + found.serviceInfo.name, e);
            }
        }
    }
}
