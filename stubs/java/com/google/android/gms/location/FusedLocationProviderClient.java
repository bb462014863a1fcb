// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which Robolectric doesn't have): only the members this app calls. It hands everything on
// to Android's LocationManager (GPS_PROVIDER), so under Robolectric a test drives it through
// ShadowLocationManager (setLastKnownLocation / simulateLocation). Missing location permission shows
// up as the SecurityException LocationManager throws.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The GPS provider's last known location, or the network provider's when GPS has none; the task
     * succeeds with null when neither knows one.
     */
    public Task<Location> getLastLocation() {
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return Task.completed(location);
        } catch (SecurityException e) {
            return Task.failed(e);
        }
    }

    /**
     * Registers callback for GPS updates at the request's interval, delivered on looper (the calling
     * thread's looper when null). Registering the same callback again replaces its earlier request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        synchronized (listeners) {
            LocationListener previous = listeners.remove(callback);
            if (previous != null) locationManager.removeUpdates(previous);
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    request.getIntervalMillis(),
                    0f,
                    listener,
                    looper != null ? looper : Looper.myLooper());
            listeners.put(callback, listener);
        }
        return Task.completed(null);
    }

    /** Stops the updates for callback; does nothing when it has none. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) locationManager.removeUpdates(listener);
        return Task.completed(null);
    }
}
