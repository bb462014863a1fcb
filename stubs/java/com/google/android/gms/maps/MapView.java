// Stand-in for the Google Maps SDK (com.google.android.gms.maps; its renderer needs Google Play
// services, which Robolectric doesn't have): only the members this app calls. A real
// FrameLayout (layouts can inflate it) that draws nothing. Its host forwards lifecycle calls;
// getMapAsync hands out one recording GoogleMap per view, posted to the main thread like the real
// one (under Robolectric, idle the main looper to deliver it). A destroyed view delivers nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "com.google.android.gms.maps.MapView.latitude";
    private static final String KEY_LONGITUDE = "com.google.android.gms.maps.MapView.longitude";
    private static final String KEY_ZOOM = "com.google.android.gms.maps.MapView.zoom";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private Bundle restoredState;
    private boolean created;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** savedInstanceState is what onSaveInstanceState wrote, or null. */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        destroyed = false;
        restoredState = savedInstanceState;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Nothing is cached by the stand-in, so there is nothing to release. */
    public void onLowMemory() {
    }

    /** Saves the camera target and zoom, which onCreate restores. */
    public void onSaveInstanceState(Bundle outState) {
        if (map != null && map.getCameraTarget() != null) {
            outState.putDouble(KEY_LATITUDE, map.getCameraTarget().latitude);
            outState.putDouble(KEY_LONGITUDE, map.getCameraTarget().longitude);
            outState.putFloat(KEY_ZOOM, map.getCameraZoom());
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (destroyed) return;
            callback.onMapReady(getOrCreateMap());
        });
    }

    private GoogleMap getOrCreateMap() {
        if (map == null) {
            map = new GoogleMap(getContext());
            Bundle state = restoredState;
            if (state != null && state.containsKey(KEY_LATITUDE)) {
                map.restoreCamera(new LatLng(state.getDouble(KEY_LATITUDE), state.getDouble(KEY_LONGITUDE)),
                        state.getFloat(KEY_ZOOM, Float.NaN));
            }
        }
        return map;
    }

    // State for tests.

    /** The map handed to getMapAsync callbacks; null until the first one has been delivered. */
    public GoogleMap getMap() {
        return map;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isMapResumed() {
        return resumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
