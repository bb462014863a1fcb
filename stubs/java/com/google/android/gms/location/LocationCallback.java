// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which Robolectric doesn't have): only the members this app calls.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public LocationCallback() {
    }

    /** Called on the request's Looper with each batch of new locations. */
    public void onLocationResult(LocationResult result) {
    }
}
