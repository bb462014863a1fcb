// Stand-in for the Google Maps SDK (com.google.android.gms.maps; its renderer needs Google Play
// services, which Robolectric doesn't have): only the members this app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
