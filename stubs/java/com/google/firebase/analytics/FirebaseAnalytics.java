// Stand-in for Firebase Analytics (com.google.firebase.analytics; needs Google Play services and
// Google's servers, which Robolectric doesn't have): only the members this app calls. Nothing is
// sent anywhere: events are kept in memory, in order, while collection is enabled, and dropped while
// it is disabled. As with the real one, the manifest's firebase_analytics_collection_enabled gives
// the flag's start value and a flag that the app sets is kept over restarts. getLoggedEvents() lets
// tests read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = new ArrayList<>();
    private final Context context;
    private final SharedPreferences store;
    private boolean collectionEnabled;

    private FirebaseAnalytics(Context context) {
        this.context = context;
        store = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
        boolean start = true;
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) start = meta.getBoolean("firebase_analytics_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        collectionEnabled = store.getBoolean("collection_enabled", start);
    }

    /** The one instance of this process (of its application). */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) throw new NullPointerException("context must not be null");
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new FirebaseAnalytics(app);
        return instance;
    }

    /** Records name with a copy of params (null is kept as an empty bundle) unless disabled. */
    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
        store.edit().putBoolean("collection_enabled", enabled).apply();
    }

    // State for tests.

    public synchronized boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Forgets the recorded events, e.g. between tests. */
    public synchronized void clearLoggedEvents() {
        events.clear();
    }

    public static final class LoggedEvent {
        private final String name;
        private final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public Bundle getParams() {
            return params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }
}
