/*
 * Loads the stop list of one journey for a chosen departure and serves it as LiveData for a stop
 * list and a map, along with map markers, icons and colours. setDeparture stores the departure and
 * its journeyId, and startUpdates then hands getRoute for that id to Update.routeQuietly. getRoute
 * posts LOADING, asks the repository for the route and, on success, posts the route items, the
 * polyline coordinates and the stop details with distances, then SUCCESS. Distances use the
 * location that getLocation last stored, so a fix has to arrive before the route is mapped for
 * them to count. clear resets every LiveData.
 */
package de.fenranex.evag.efmobil.ui.departures.routes

import dagger.hilt.android.lifecycle.HiltViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.base.BaseViewModel.ApiState
import de.fenranex.evag.efmobil.base.BaseViewModel.Resource
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.repository.RouteRepository
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail.DisplayableRouteStopDetail
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.DisplayableRouteItem
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.RouteStopAdapter
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture.ConnectionType
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import de.fenranex.evag.efmobil.util.Constants
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.forceRefreshSet
import de.fenranex.evag.efmobil.util.mapStopsWithDistance
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Hilt supplies the route repository and the location service, and the ViewModel keeps its state
 * across the view's lifecycle.
 */
@HiltViewModel
class RouteViewModel @Inject constructor(
    private val repository: RouteRepository,
    private val locationService: LocationService
) :
    BaseViewModel() {
    private val _apiState = MutableLiveData<ApiState?>()
    private val _stationDeparture = MutableLiveData<StationDeparture?>()
    private val _route = MutableLiveData<List<DisplayableRouteItem>?>()
    private val _mCoordinates = MutableLiveData<List<LatLng>?>()
    private val _stops = MutableLiveData<List<DisplayableRouteStopDetail>?>()
    /**
     * Only setDeparture sets this, and startUpdates does nothing while it is null.
     */
    private var journeyId: String? = null
    /**
     * This is the last fix taken by getLocation and is read by setRouteDetail for stop distances.
     * It stays null until permission is granted and a fix arrives within the timeout.
     */
    var location: Location? = null
    private var routeDetail: RouteDetail? = null
    var initCameraPositionIsSet: Boolean = false

    val apiState: LiveData<ApiState?>
        get() = _apiState

    val stationDeparture: LiveData<StationDeparture?>
        get() = _stationDeparture

    val route: LiveData<List<DisplayableRouteItem>?>
        get() = _route

    val mCoordinates: LiveData<List<LatLng>?>
        get() = _mCoordinates

    val stops: LiveData<List<DisplayableRouteStopDetail>?>
        get() = _stops

    /**
     * Waits at most 20 seconds for the first non-null location. transformWhile emits each value
     * and ends the flow right after emitting the first non-null one. On timeout the block returns
     * null and location keeps its previous value.
     */
    fun getLocation(isGranted: Boolean) = viewModelScope.launch {
        withTimeoutOrNull(20000L) {
            locationService.getLocationUpdates()
                .asFlow()
                .transformWhile { location ->
                    emit(location)
                    // keep collecting until a location has arrived
                    location == null
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    // Without permission the updates are still consumed until a fix or the
                    // timeout, but they are discarded.
                    if (isGranted) {
                        location = it
                    }
                }
        }
    }

    /**
     * Keeps only RouteStop items, drops items without a stop and converts each one to a detail. It
     * uses postValue because getRoute calls it from an IO coroutine.
     */
    private fun setRouteDetail(route: List<DisplayableRouteItem>) {
        val stops: MutableList<DisplayableRouteStopDetail> = mutableListOf()
        stops.clear()

        route.filter { it.itemType == DisplayableRouteItem.RouteItemType.RouteStop }
            .map { it.stop }.forEach { it?.let { stop -> stops.add(RouteDetail.toStopDetail(stop)) } }
        _stops.postValue(stops.mapStopsWithDistance(location))
    }

    /**
     * This uses setValue, so it must run on the main thread. It replaces the stops with a detail
     * that is already built, without any distance mapping.
     */
    fun setDetail(detail: RouteDetail) {
        _stops.value = detail.stops
    }

    /**
     * This must be called before startUpdates, because it supplies the journeyId that startUpdates
     * needs.
     */
    fun setDeparture(stationDeparture: StationDeparture) {
        this._stationDeparture.value = stationDeparture
        journeyId = stationDeparture.journeyId
    }

    /**
     * Runs on Dispatchers.IO, so every update goes through postValue. SUCCESS is posted after the
     * route, coordinates and stops, so a SUCCESS observer finds the data already queued. Any
     * Resource other than Success or Error is also reported as ERROR.
     */
    private fun getRoute(journeyId: String) = viewModelScope.launch(Dispatchers.IO) {
        _apiState.postValue(ApiState.LOADING)
        val response = repository.getRoute(journeyId)
        when (response) {
            is Resource.Error -> {
                _apiState.postValue(ApiState.ERROR)
            }

            is Resource.Success -> {
                val mappedRoute = DisplayableRouteItem.mapRoute(response.data)
                _route.postValue(mappedRoute)
                val coordinates = DisplayableRouteItem.createPolyLine(response.data)
                _mCoordinates.postValue(coordinates)
                setRouteDetail(mappedRoute)
                _apiState.postValue(ApiState.SUCCESS)
            }

            else -> {
                _apiState.postValue(ApiState.ERROR)
            }
        }
    }

    /**
     * TRAIN and BUS have their own icons, and every other type gets the tram icon.
     */
    @DrawableRes
    fun getIconDrawable(connectionType: ConnectionType): Int {
        return when (connectionType) {
            ConnectionType.TRAIN -> R.drawable.ic_train_no_padding
            ConnectionType.BUS -> R.drawable.ic_bus_no_padding
            else -> R.drawable.ic_tram_no_padding
        }
    }

    /**
     * Resolves a theme attribute with resolveRefs set to true, so data holds the final colour
     * value for the current light or dark theme. Types other than TRAIN and BUS use the red
     * attribute.
     */
    fun getColor(connectionType: ConnectionType, context: Context): Int {
        return when (connectionType) {
            ConnectionType.TRAIN -> TypedValue().apply {
                context.theme.resolveAttribute(
                    R.attr.lightGreenDarkWhite,
                    this,
                    true
                )
            }.data

            ConnectionType.BUS -> TypedValue().apply {
                context.theme.resolveAttribute(
                    R.attr.lightPurpleDarkWhite,
                    this,
                    true
                )
            }.data

            else -> TypedValue().apply {
                context.theme.resolveAttribute(
                    R.attr.lightRedDarkWhite,
                    this,
                    true
                )
            }.data
        }
    }

    /**
     * Uses the first route item's stop name, or an empty string when the route is null or that
     * item has no stop.
     */
    fun getFrom(): String {
        return route.value?.first()?.stop?.stopName ?: ""
    }

    /**
     * Searches from the end for the last item that carries a stop, because trailing items may have
     * none.
     */
    fun getTo(): String {
        val lastIndex = route.value?.indexOfLast { it.stop != null }
        return route.value!!.get(lastIndex!!).stop?.stopName ?: ""
    }

    /**
     * Returns the index of the item for the selected departure, or -1 if none matches. Example:
     * stationId 123 matches the stopId "x:123:2", and the realtime timestamp picks the correct
     * visit when a journey passes the same station twice. With no departure set, stationId becomes
     * the text "null" and the timestamp becomes "".
     */
    fun getScrollPosition(): Int {
        val stationId = stationDeparture.value?.stationId.toString()
        val timestampRealtime = stationDeparture.value?.timestampRealtime ?: ""
        route.value?.let { routeList ->
            routeList.forEachIndexed { index, displayableRouteItem ->
                displayableRouteItem.stop?.let {
                    if (it.stopId != null
                        && it.stopId.contains(stationId)
                        && it.departureTimestampRealtime == timestampRealtime
                    ) {
                        return index
                    }
                }
            }
        }

        return -1
    }

    /**
     * Centres on the fixed start coordinates and zoom and makes the map static. A marker click
     * listener that returns true consumes the click, so no info window opens and the camera does
     * not move.
     */
    fun disableGestures(map: GoogleMap) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(Constants.ERFURT_COORDINATES, Constants.INITIAL_ZOOM))
        map.uiSettings.isAllGesturesEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.setOnMarkerClickListener { true }
    }

    /**
     * A null list yields an empty list. A stop is shown as active while its real departure time is
     * not earlier than now. A missing coordinate falls back to 0.0, and anchors of 0.5 centre the
     * icon on the stop.
     */
    fun getDepartureMarkers(stops: List<DisplayableRouteItem>?): List<RouteIconItem> {
        return stops
            ?.toList()
            ?.filter { it.itemType == DisplayableRouteItem.RouteItemType.RouteStop }
            ?.mapNotNull { it.stop }
            ?.map { stop ->
                val isInFuture =
                    RouteStopAdapter.realDepartureTime(stop) >= RouteStopAdapter.currentTime()
                val coordinates = LatLng(
                    stop.geoCoord?.latitude ?: 0.0,
                    stop.geoCoord?.longitude ?: 0.0
                )
                RouteIconItem(
                    options = MarkerOptions()
                        .position(coordinates)
                        .anchor(0.5f, 0.5f)
                        .infoWindowAnchor(0.5f, 0.5f),
                    mapIcon = if (isInFuture) R.drawable.ic_station_map_small
                    else R.drawable.ic_map_station_inactive
                )
            } ?: emptyList()
    }

    /**
     * Converts each detail back with fromStopDetail so that realDepartureTime can be reused. The
     * snippet carries the stop as JSON with isActive set to that result, for use wherever the
     * marker's snippet is read.
     */
    fun getDepartureDetailMarkers(stops: List<DisplayableRouteStopDetail>): List<RouteIconItem> {
        return stops
            .map { stop ->
                val stopNotVisited =
                    RouteStopAdapter.realDepartureTime(RouteDetail.fromStopDetail(stop)) >= RouteStopAdapter.currentTime()
                val coordinates = LatLng(
                    stop.geoCoordinates?.lat ?: 0.0,
                    stop.geoCoordinates?.lon ?: 0.0
                )
                RouteIconItem(
                    options = MarkerOptions()
                        .position(coordinates)
                        .title(stop.stopName)
                        .snippet(
                            Json.encodeToString(
                                stop.copy(isActive = stopNotVisited),
                            )
                        )
                        .anchor(0.5f, 0.5f)
                        .infoWindowAnchor(0.5f, 0.5f),
                    mapIcon = if (stopNotVisited) R.drawable.ic_station_map_small
                    else R.drawable.ic_map_station_inactive
                )
            }
    }

    fun forceRefreshCoordinates() {
        _mCoordinates.forceRefreshSet()
    }

    /**
     * Restores gestures and the start camera, but not the my-location button or the marker
     * listener that disableGestures changed.
     */
    fun enableGestures(map: GoogleMap) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(Constants.ERFURT_COORDINATES, Constants.INITIAL_ZOOM))
        map.uiSettings.isAllGesturesEnabled = true
    }

    /**
     * The lint check is suppressed, so the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    fun startLocationTracking() {
        locationService.startLocationUpdates()
    }

    fun stopLocationTracking() {
        locationService.stopLocationUpdates()
    }

    /**
     * The Maps SDK needs location permission for this, and throws a SecurityException without it.
     */
    fun setLocationEnabled(map: GoogleMap) {
        map.isMyLocationEnabled = true
    }

    fun setLocationDisabled(map: GoogleMap) {
        map.isMyLocationEnabled = false
    }

    /**
     * Does nothing until setDeparture has provided a journeyId.
     */
    fun startUpdates() {
        journeyId?.let { id -> Update.routeQuietly(viewModelScope, id) { getRoute(id) } }
    }

    /**
     * Uses setValue, so it must run on the main thread. journeyId, location and the camera flag
     * are left unchanged.
     */
    fun clear() {
        this._apiState.value = null
        this._stationDeparture.value = null
        this._route.value = null
        this._mCoordinates.value = null
        this._stops.value = null
        this.routeDetail = null
    }

    /**
     * Pairs marker options with the drawable resource for that marker's icon.
     */
    data class RouteIconItem(
        val options: MarkerOptions,
        @DrawableRes val mapIcon: Int,
    )
}
