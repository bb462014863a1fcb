// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging; needs Google Play services and
// Google's servers, which Robolectric doesn't have): only the members this app calls. A push message
// is its data payload: string keys and values.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    /** A message whose data are the bundle's entries; non-string values are stored as their text. */
    @SuppressWarnings("deprecation") // Bundle.get(String): values of any type are wanted here
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) map.put(key, value.toString());
        }
        this.data = Collections.unmodifiableMap(map);
    }

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
