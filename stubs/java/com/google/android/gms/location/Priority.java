// Stand-in for Google Play services location (com.google.android.gms.location; needs Google Play
// services, which Robolectric doesn't have): only the members this app calls.
package com.google.android.gms.location;

public final class Priority {
    /** The most accurate location available; the stand-in client uses the GPS provider. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
