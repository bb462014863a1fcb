// Stand-in for the Google Maps SDK (com.google.android.gms.maps; its renderer needs Google Play
// services, which Robolectric doesn't have): only the members this app calls. Nothing is drawn:
// the map records what the app puts on it (markers, polylines, camera updates, style, listeners,
// info window adapter, my-location layer) and exposes it through plain getters for tests.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        /** The whole info window for marker, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** Only the contents of a default window frame, or null for the default contents. */
        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed (no default behaviour). */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private final List<CameraUpdate> animatedCameraUpdates = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom = Float.NaN;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    /** A map for a view in context (MapView.getMapAsync hands these out). */
    public GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Records a copy, so later changes to options do not alter the line already added. */
    public void addPolyline(PolylineOptions options) {
        PolylineOptions copy = new PolylineOptions().color(options.getColor());
        for (LatLng point : options.getPoints()) copy.add(point);
        polylines.add(copy);
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Recorded like moveCamera; the stand-in has no animation, the camera is there at once. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
        animatedCameraUpdates.add(update);
    }

    private void applyCamera(CameraUpdate update) {
        cameraUpdates.add(update);
        cameraTarget = update.getTarget();
        if (!Float.isNaN(update.getZoom())) cameraZoom = update.getZoom();
    }

    /** Removes all markers and polylines. Camera, style, settings and listeners stay. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Sets the style, or the default style for null. Returns false, keeping the old style, when the
     * JSON is not a style array.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Turning the my-location layer on needs a location permission, else SecurityException. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    // What the map recorded, for tests.

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Every camera update, moved or animated, in order. */
    public List<CameraUpdate> getCameraUpdates() {
        return Collections.unmodifiableList(new ArrayList<>(cameraUpdates));
    }

    /** The camera updates passed to animateCamera, in order. */
    public List<CameraUpdate> getAnimatedCameraUpdates() {
        return Collections.unmodifiableList(new ArrayList<>(animatedCameraUpdates));
    }

    /** Centre of the camera after the last update (or restored state); null before any. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** Zoom after the last update that set one (or restored state); NaN before any. */
    public float getCameraZoom() {
        return cameraZoom;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    /** Camera state restored by MapView.onCreate from a saved bundle; not a recorded update. */
    void restoreCamera(LatLng target, float zoom) {
        this.cameraTarget = target;
        this.cameraZoom = zoom;
    }
}
