// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which Robolectric doesn't have): only the members this app calls.
package com.google.android.gms.location;

public final class Granularity {
    /** Locations as fine as the granted location permission allows. */
    public static final int GRANULARITY_PERMISSION_LEVEL = 0;

    private Granularity() {
    }
}
