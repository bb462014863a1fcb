// Stand-in for the Google Maps SDK (com.google.android.gms.maps; its renderer needs Google Play
// services, which Robolectric doesn't have): only the members this app calls. A camera move:
// either to a target at a zoom level, or to fit bounds with padding. Made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The new centre: the given target, or the centre of the bounds. */
    public LatLng getTarget() {
        return bounds != null ? bounds.getCenter() : target;
    }

    /** The new zoom level, or NaN for a bounds update (its zoom depends on the view size). */
    public float getZoom() {
        return zoom;
    }

    /** The bounds to fit, or null for a target update. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Padding in pixels around the bounds; 0 for a target update. */
    public int getPadding() {
        return padding;
    }

    @Override
    public String toString() {
        return bounds != null
                ? "CameraUpdate{bounds=" + bounds + ", padding=" + padding + "}"
                : "CameraUpdate{target=" + target + ", zoom=" + zoom + "}";
    }
}
