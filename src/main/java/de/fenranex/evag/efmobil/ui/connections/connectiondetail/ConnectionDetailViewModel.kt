/*
 * Turns a selected connection search result into map data and a route-stop list, and tracks the
 * user's position for distance labels. initialize() must run first: it creates the shared polyline
 * and bounds builders that getConnectionPolyline, generatePolyLine and setPolyLineColor
 * dereference with !!. getConnectionPolyline gathers stop and path coordinates from the rides,
 * feeds them to generatePolyLine (camera update plus line) and generateMarkers, and posts the
 * results through LiveData. getRouteDetail independently rebuilds the stops and path as a
 * RouteDetail, labelling stops with their distance only once getLocation has stored a location.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail

import dagger.hilt.android.lifecycle.HiltViewModel
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import de.fenranex.evag.efmobil.api.models.ConnectionsResponse
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail
import de.fenranex.evag.efmobil.util.Constants
import de.fenranex.evag.efmobil.util.getDp
import de.fenranex.evag.efmobil.util.getParentName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt

@HiltViewModel
class ConnectionDetailViewModel @Inject constructor(
    private val locationService: LocationService
) :
    BaseViewModel() {

    /**
     * Shared line builder; null until initialize() and again after onCleared, so any !! use
     * outside that window throws.
     */
    private var polylineOptions: PolylineOptions? = null
    /**
     * Accumulates every path point passed to generatePolyLine, so the camera update fits all of
     * them.
     */
    private var bounds: LatLngBounds.Builder? = null
    /**
     * Last value collected by getLocation; getRouteDetail fills distanceFromUser only while this
     * is non-null.
     */
    private var location: Location? = null
    /**
     * Carries a camera update fitting the bounds, paired with the polyline to draw; posted by
     * generatePolyLine.
     */
    private val _cuOptions = MutableLiveData<Pair<CameraUpdate, PolylineOptions>>()
    val cuOptions: LiveData<Pair<CameraUpdate, PolylineOptions>>
        get() = _cuOptions

    /**
     * One marker per collected stop or endpoint, posted by generateMarkers.
     */
    private val _mOptions = MutableLiveData<List<MarkerOptions>>()
    val mOptions: LiveData<List<MarkerOptions>>
        get() = _mOptions

    /**
     * Replacing the builders through these setters changes what the next generatePolyLine appends
     * to and fits the camera to.
     */
    fun getPolylineOptions() = polylineOptions
    fun setPolylineOptions(polylineOptions: PolylineOptions?) {
        this.polylineOptions = polylineOptions
    }

    fun getBounds() = bounds
    fun setBounds(bounds: LatLngBounds.Builder?) {
        this.bounds = bounds
    }


    /**
     * Public and mutable; getConnectionPolyline posts the adapter rows here before computing any
     * coordinates.
     */
    val detailItems = MutableLiveData<List<ConnectionDetailAdapter.Item>>()

    /**
     * Must run before getConnectionPolyline or setPolyLineColor; calling it again discards
     * previously added points and bounds.
     */
    fun initialize() {
        polylineOptions = PolylineOptions()
        bounds = LatLngBounds.Builder()
    }

    /**
     * Fixes the map on the constant coordinates and zoom and makes it non-interactive.
     */
    fun disableGestures(map: GoogleMap) {
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                Constants.ERFURT_COORDINATES,
                Constants.INITIAL_ZOOM
            )
        )
        map.uiSettings.isAllGesturesEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        // Returning true consumes each marker click, so the map's default reaction (info window
        // and camera move) does not happen.
        map.setOnMarkerClickListener { true }
    }


    /**
     * Returns the launched Job; when connectionDetail is null nothing is posted at all, not even
     * detailItems.
     */
    fun getConnectionPolyline(searchResult: DisplayableConnectionsSearchResult) =
        viewModelScope.launch {
            val detail = searchResult.connectionDetail
            if (detail != null) {

                detailItems.postValue(
                    ConnectionDetailAdapter.Item.createList(
                        searchResult
                    )
                )

                val locations = mutableListOf<LatLng>()
                val polyLineCoordinates = mutableListOf<LatLng>()
                // map is used only for its side effects; each ride adds marker locations and path
                // points in ride order.
                detail.rides.map { ride ->
                    if (ride.stops.isNullOrEmpty()) {
                        // A ride without stops contributes a single endpoint: its start if it is
                        // the first ride, otherwise its destination if it is the last. A one-ride
                        // connection with no stops matches the first check, so only its start is
                        // added.
                        if (detail.rides.first() == ride) {
                            if (ride.startCoordinates?.latitude != null && ride.startCoordinates?.longitude != null)
                                locations.add(
                                    LatLng(
                                        ride.startCoordinates?.latitude!!,
                                        ride.startCoordinates?.longitude!!
                                    )
                                )
                        } else if (detail.rides.last() == ride) {
                            if (ride.destinationCoordinates?.latitude != null && ride.destinationCoordinates?.longitude != null) {
                                locations.add(
                                    LatLng(
                                        ride.destinationCoordinates?.latitude!!,
                                        ride.destinationCoordinates?.longitude!!
                                    )
                                )
                            }
                        }
                    }

                    // Every stop with a geoCoord becomes a marker location; stops without
                    // coordinates are skipped.
                    ride.stops.map { stop ->
                        stop.geoCoord?.let { locations.add(it) }
                    }

                    // Without a polyline the ride is drawn as a straight segment from start to
                    // destination, and only when all four coordinates are present; otherwise each
                    // polyline point with both latitude and longitude is appended.
                    if (ride.polyline.isNullOrEmpty()) {
                        if (ride.startCoordinates?.latitude != null &&
                            ride.startCoordinates?.longitude != null &&
                            ride.destinationCoordinates?.latitude != null &&
                            ride.destinationCoordinates?.longitude != null
                        ) {
                            polyLineCoordinates.add(
                                LatLng(
                                    ride.startCoordinates?.latitude!!, ride.startCoordinates?.longitude!!
                                )
                            )
                            polyLineCoordinates.add(
                                LatLng(
                                    ride.destinationCoordinates?.latitude!!,
                                    ride.destinationCoordinates?.longitude!!
                                )
                            )
                        }
                    } else {
                        ride.polyline?.map { polyline ->
                            if (polyline.latitude != null && polyline.longitude != null)
                                polyLineCoordinates.add(
                                    LatLng(
                                        polyline.latitude!!, polyline.longitude!!
                                    )
                                )
                        }
                    }
                }
                // The line and camera are generated before the markers; both read the lists filled
                // above.
                generatePolyLine(polyLineCoordinates)
                generateMarkers(locations)
            }
        }

    /**
     * Requires initialize(); colours the same options instance that generatePolyLine posts in
     * cuOptions.
     */
    fun setPolyLineColor(color: Int) {
        polylineOptions!!.color(color)
    }


    /**
     * Points are appended to the shared builders, so repeated calls extend the same line and widen
     * the same bounds until initialize() replaces them. At least one point must have been included
     * before build(), otherwise nothing is posted.
     */
    internal fun generatePolyLine(coordinates: List<LatLng>) {
        coordinates.map {
            polylineOptions!!.add(it)
            bounds!!.include(it)
        }
        val cu = try {
            CameraUpdateFactory.newLatLngBounds(bounds!!.build(), getDp(50))
        } catch (e: IllegalStateException) {
            return
        }
        // Posts the shared polylineOptions instance itself, so later setPolyLineColor calls act on
        // this same object.
        _cuOptions.postValue(Pair(cu, polylineOptions!!))
    }


    /**
     * Markers carry only a position, with no title or icon; an empty list posts an empty marker
     * list.
     */
    internal fun generateMarkers(coordinates: List<LatLng>) {
        val markers = coordinates.map { l ->
            MarkerOptions()
                .position(l)
        }
        _mOptions.postValue(markers)
    }

    /**
     * Starts the service's updates first, then collects them via getLocation to fill the location
     * field.
     */
    fun startLocationTracking() {
        locationService.startLocationUpdates()
        getLocation()
    }

    fun stopLocationTracking() {
        locationService.stopLocationUpdates()
    }

    /**
     * Enabling the my-location layer requires location permission; the Maps SDK throws
     * SecurityException without it.
     */
    fun setLocationEnabled(map: GoogleMap) {
        map.isMyLocationEnabled = true
    }

    fun setLocationDisabled(map: GoogleMap) {
        map.isMyLocationEnabled = false
    }

    /**
     * Afterwards, getConnectionPolyline, generatePolyLine and setPolyLineColor fail on the null
     * builders.
     */
    override fun onCleared() {
        super.onCleared()
        polylineOptions = null
        bounds = null
    }

    /**
     * Builds the stop list and path for a RouteDetail without touching the shared builders or
     * LiveData. Stop entries follow ride order: a stopless first ride adds a synthetic "firstStop"
     * entry, a stopless last ride a "lastStop" entry, and every listed stop its own entry.
     */
    fun getRouteDetail(searchResult: DisplayableConnectionsSearchResult): RouteDetail {
        val geoCoords = mutableListOf<LatLng>()
        val displayableRouteStops = mutableListOf<RouteDetail.DisplayableRouteStopDetail>()
        searchResult.connectionDetail?.rides?.map { ride ->
            if (ride.stops.isNullOrEmpty()) {
                if (searchResult.connectionDetail!!.rides.first() == ride) {
                    if (ride.startCoordinates?.latitude != null && ride.startCoordinates?.longitude != null)
                        displayableRouteStops.add(
                            RouteDetail.DisplayableRouteStopDetail(
                                type = RouteDetail.Companion.Type.CONNECTION,
                                stopName = ride.start.getParentName(
                                    "ADR"
                                )?.get("parent").let {
                                    // let runs even on null: a parent equal to "Erfurt" selects
                                    // the "name" entry, any other parent or a null lookup keeps
                                    // the raw start string, and a null "name" becomes "".
                                    if (it == "Erfurt") {
                                        ride.start.getParentName(
                                            "ADR"
                                        )?.get("name")
                                    } else {
                                        // The start string is used unchanged here.
                                        ride.start
                                    }
                                } ?: "",
                                stopId = "firstStop",
                                isCancelled = ride.startCancelled,
                                arrivalRealtime = ride.arrivalRealtimeMillis,
                                departureRealTime = ride.departureRealtimeMillis,
                                arrivalTime = ConnectionsResponse.Connection.Ride.TIME_FORMAT.format(
                                    Calendar.getInstance().apply { timeInMillis = ride.arrivalMillis }.time
                                ),
                                departureTime = ConnectionsResponse.Connection.Ride.TIME_FORMAT.format(
                                    Calendar.getInstance().apply { timeInMillis = ride.departureMillis }.time
                                ),
                                departureTimestampRealtime = null,
                                arrivalDelayMinutes = ride.arrivalRealtimeMillis?.let {
                                    ((it - ride.arrivalMillis) / (60 * 1000F)).roundToInt()
                                } ?: 0,
                                departureDelayMinutes = ride.departureRealtimeMillis?.let {
                                    ((it - ride.departureMillis) / (60 * 1000F)).roundToInt()
                                } ?: 0,
                                geoCoordinates = RouteDetail.GeoCoordinates(
                                    ride.startCoordinates?.latitude!!,
                                    ride.startCoordinates?.longitude!!
                                ),
                                distanceFromUser = if (location != null) calculateDistance(
                                    Location("").apply {
                                        // Distance is measured from the start coordinates, which
                                        // the enclosing check guarantees are non-null.
                                        latitude =
                                            ride.startCoordinates?.latitude!!
                                        longitude =
                                            ride.startCoordinates?.longitude!!
                                    },
                                    location!!
                                ) else ""
                            )
                        )
                } else if (searchResult.connectionDetail!!.rides.last() == ride) {
                    // Reached only for a stopless last ride that is not also the first ride,
                    // mirroring the rule in getConnectionPolyline.
                    if (ride.destinationCoordinates?.latitude != null && ride.destinationCoordinates?.longitude != null) {
                        displayableRouteStops.add(
                            RouteDetail.DisplayableRouteStopDetail(
                                type = RouteDetail.Companion.Type.CONNECTION,
                                stopName = ride.destination.getParentName(
                                    "ADR"
                                )?.get("parent").let {
                                    // Same naming rule as for the start: "Erfurt" as parent picks
                                    // the "name" entry, otherwise the raw destination.
                                    if (it == "Erfurt") {
                                        ride.destination.getParentName(
                                            "ADR"
                                        )?.get("name")
                                    } else {
                                        ride.destination
                                    }
                                } ?: "",
                                stopId = "lastStop",
                                isCancelled = ride.destinationCancelled,
                                arrivalRealtime = ride.arrivalRealtimeMillis,
                                departureRealTime = ride.departureRealtimeMillis,
                                arrivalTime = ConnectionsResponse.Connection.Ride.TIME_FORMAT.format(
                                    Calendar.getInstance().apply { timeInMillis = ride.arrivalMillis }.time
                                ),
                                departureTime = ConnectionsResponse.Connection.Ride.TIME_FORMAT.format(
                                    Calendar.getInstance().apply { timeInMillis = ride.departureMillis }.time
                                ),
                                departureTimestampRealtime = null,
                                arrivalDelayMinutes = ride.arrivalRealtimeMillis?.let {
                                    ((it - ride.arrivalMillis) / (60 * 1000F)).roundToInt()
                                } ?: 0,
                                departureDelayMinutes = ride.departureRealtimeMillis?.let {
                                    ((it - ride.departureMillis) / (60 * 1000F)).roundToInt()
                                } ?: 0,
                                geoCoordinates = RouteDetail.GeoCoordinates(
                                    ride.destinationCoordinates?.latitude!!,
                                    ride.destinationCoordinates?.longitude!!
                                ),
                                distanceFromUser = if (location != null) calculateDistance(
                                    Location("").apply {
                                        latitude =
                                            ride.destinationCoordinates?.latitude!!
                                        longitude =
                                            ride.destinationCoordinates?.longitude!!
                                    },
                                    location!!
                                ) else ""
                            )
                        )
                    }
                }
            }
            // Stop times and delays come directly from the stop; a missing delay becomes 0 and
            // isCancelled is always false for these entries.
            ride.stops?.map { stop ->
                displayableRouteStops.add(
                    RouteDetail.DisplayableRouteStopDetail(
                        type = RouteDetail.Companion.Type.CONNECTION,
                        stopName = stop.name.getParentName(
                            "STOP"
                        )?.get("parent").let {
                            // Stop names use the "STOP" lookup instead of "ADR", with the same
                            // Erfurt rule.
                            if (it == "Erfurt") {
                                stop.name.getParentName(
                                    "STOP"
                                )?.get("name")
                            } else {
                                stop.name
                            }
                        } ?: "",
                        stopId = stop.id,
                        isCancelled = false,
                        arrivalRealtime = stop.arrivalRealtimeMillis,
                        departureRealTime = stop.departureRealtimeMillis,
                        arrivalTime = stop.arrivalTime,
                        departureTime = stop.departureTime,
                        departureTimestampRealtime = null,
                        arrivalDelayMinutes = stop.arrivalDelayMinutes ?: 0,
                        departureDelayMinutes = stop.departureDelayMinutes ?: 0,
                        geoCoordinates = RouteDetail.GeoCoordinates(
                            stop.geoCoord?.latitude ?: 0.0,
                            stop.geoCoord?.longitude ?: 0.0
                        ),
                        distanceFromUser = if (location != null) calculateDistance(
                            Location("").apply {
                                // A stop without geoCoord is placed at 0.0/0.0, and its distance
                                // is measured from that point when a location is known.
                                latitude =
                                    stop.geoCoord?.latitude ?: 0.0
                                longitude =
                                    stop.geoCoord?.longitude ?: 0.0
                            },
                            location!!
                        ) else ""
                    )
                )
            }
        }
        // An entry is first if its id matches the first entry's id or is "firstStop", and likewise
        // for last; any stop sharing an id with the first or last entry is flagged too.
        displayableRouteStops.map { stop ->
            stop.isFirst = stop.stopId == displayableRouteStops.first().stopId || stop.stopId == "firstStop"
            stop.isLast =
                stop.stopId == displayableRouteStops.last().stopId || stop.stopId == "lastStop"
        }
        // The path uses the same rule as getConnectionPolyline: real polyline points, or a
        // straight start-to-destination segment when all four coordinates exist.
        searchResult.connectionDetail?.rides?.map { ride ->

            if (ride.polyline.isNullOrEmpty()) {
                if (ride.startCoordinates?.latitude != null &&
                    ride.startCoordinates?.longitude != null &&
                    ride.destinationCoordinates?.latitude != null &&
                    ride.destinationCoordinates?.longitude != null
                ) {
                    geoCoords.add(
                        LatLng(
                            ride.startCoordinates?.latitude!!, ride.startCoordinates?.longitude!!
                        )
                    )
                    geoCoords.add(
                        LatLng(
                            ride.destinationCoordinates?.latitude!!, ride.destinationCoordinates?.longitude!!
                        )
                    )
                }
            } else {
                ride.polyline?.map { polyline ->
                    if (polyline.latitude != null && polyline.longitude != null)
                        geoCoords.add(
                            LatLng(
                                polyline.latitude!!, polyline.longitude!!
                            )
                        )
                }
            }

        }

        // Converts the collected LatLng points one-to-one into the RouteDetail coordinate type.
        val rideGeoCoords = geoCoords.map {
            RouteDetail.GeoCoordinates(
                it.latitude,
                it.longitude
            )
        }
        return RouteDetail(
            polyLine = rideGeoCoords,
            stops = displayableRouteStops
        )
    }

    /**
     * Chooses metres or kilometres with one decimal. 850 m gives "850.0 m"; 1234.5 m gives 1.2345
     * km, shown as "1.2 km"; exactly 1000 m falls to the km branch as "1.0 km". String.format uses
     * the default locale, so the decimal separator follows it.
     */
    private fun calculateDistance(stopLocation: Location, userLocation: Location): String {
        val distanceInMeters =
            String.format("%.1f", stopLocation.distanceTo(userLocation))
        val distanceInMKm = String.format(
            "%.1f",
            stopLocation.distanceTo(userLocation) / 1000
        )
        return when {
            stopLocation.distanceTo(userLocation) < 1000 -> {
                "$distanceInMeters m"
            }
            else -> {
                "$distanceInMKm km"
            }
        }
    }

    // Collects location updates until the first non-null location, giving up after 20 seconds
    private fun getLocation() =
        viewModelScope.launch {
            // transformWhile emits each value, including the first non-null one, and stops right
            // after it; earlier null values are stored too, so a previously known location can be
            // overwritten with null while waiting. On timeout the field keeps whatever was
            // collected last.
            withTimeoutOrNull(20000) {
                (locationService.getLocationUpdates())
                    .asFlow().transformWhile { location ->
                        emit(location)
                        (location == null)
                    }
                    .flowOn(Dispatchers.IO)
                    .collect { location ->
                        this@ConnectionDetailViewModel.location = location
                    }
            }
        }
}
