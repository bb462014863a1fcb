// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging; needs Google Play services and
// Google's servers, which Robolectric doesn't have): only the members this app calls. The
// registration token is a random UUID, made the first time it is asked for and kept for the rest of
// the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** A task that has already succeeded with this process's token. */
    public Task<String> getToken() {
        synchronized (this) {
            if (token == null) token = UUID.randomUUID().toString();
            return Task.completed(token);
        }
    }
}
