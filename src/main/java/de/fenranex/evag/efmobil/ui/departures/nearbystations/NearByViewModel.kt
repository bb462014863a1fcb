/*
 * Finds stations near the device and exposes them to the UI through LiveData, together with a load
 * status and single-station updates. getLocation waits for the first non-null location, then asks
 * the repository for nearby and favorite stations. If no location arrives within 20 seconds it
 * marks the result out of reach and shows favorites alone. Departure fetches, "view more" requests
 * and favorite toggles each post one changed station to updatedStation. The UI resets that value
 * with resetUpdatedStation, and invalidate clears all three LiveData values.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations

import dagger.hilt.android.lifecycle.HiltViewModel
import android.location.Location
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.repository.DeparturesRepository
import de.fenranex.evag.efmobil.repository.StationRepository
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.addHeaders
import de.fenranex.evag.efmobil.util.failed
import de.fenranex.evag.efmobil.util.failedEmptyResponse
import de.fenranex.evag.efmobil.util.mapWithDistance
import de.fenranex.evag.efmobil.util.success
import de.fenranex.evag.efmobil.util.toDisplayableStation
import de.fenranex.evag.efmobil.util.bus.EventBus
import de.fenranex.evag.efmobil.util.STATIONS_UPDATE_DEBUG_TAG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformWhile
import kotlinx.parcelize.Parcelize
import javax.inject.Inject
import timber.log.Timber

/**
 * Responsible for finding nearby stops based on a gps location.
 */
@HiltViewModel
class NearByViewModel @Inject constructor(
    private val locationService: LocationService,
    private val stationRepository: StationRepository,
    private val departureRepository: DeparturesRepository,
) : BaseViewModel() {

    /**
     * Load status: LOADING while waiting for a location, then SUCCESS, OUT_OF_REACH or ERROR, and
     * null after invalidate.
     */
    private val _dbResource = MutableLiveData<DbResource>()

    val dbResource: LiveData<DbResource> = _dbResource

    /**
     * Full list for the screen, built with distances and header rows by mapWithDistance and
     * addHeaders.
     */
    private val _stopsNearBy = MutableLiveData<ArrayList<DisplayableNearByStation>>()

    val stopsNearBy: LiveData<ArrayList<DisplayableNearByStation>> = _stopsNearBy

    /**
     * One changed station at a time; nullable so it can be cleared once consumed.
     */
    private val _updatedStation = MutableLiveData<UpdatedStation?>()

    val updatedStation: LiveData<UpdatedStation?> = _updatedStation

    fun getLocation() {
        viewModelScope.launch {
            // withTimeoutOrNull gives null only if the 20000 ms run out before the flow completes;
            // otherwise it returns the Unit from collect.
            val timeout = withTimeoutOrNull(20000L) {
                locationService.getLocationUpdates().asFlow().onStart {
                    _dbResource.postValue(DbResource.LOADING)
                }.transformWhile {
                    emit(it); it == null
                }.flowOn(Dispatchers.IO)
                    .collect {
                        // getNearByStations launches its own coroutine, so the timeout covers only
                        // waiting for a location, not the database query.
                        getNearByStations(it!!)
                    }
            }
            // On timeout the status is OUT_OF_REACH first; getFavoriteStations may then change it
            // to SUCCESS if any favorites exist.
            if (timeout == null) {
                _dbResource.postValue(DbResource.OUT_OF_REACH)
                getFavoriteStations()
            }
        }
    }

    /**
     * Get all stops nearby [location]
     */
    private fun getNearByStations(location: Location) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching { stationRepository.getNearByAndFavorites(location) }
            result.onSuccess {
                // Success needs at least one station that is not a favorite; a result of, for
                // example, three favorites and nothing nearby goes to the out-of-reach branch.
                if (it.isNotEmpty() && it.any { it.isFavorite.not() }) {
                    _dbResource.postValue(DbResource.SUCCESS)
                    _stopsNearBy.postValue(
                        ArrayList(it.mapWithDistance(location).addHeaders(R.string.nearby))
                    )
                } else {
                    _dbResource.postValue(DbResource.OUT_OF_REACH)
                    // The out of reach list gets the outside-VMT row.
                    _stopsNearBy.postValue(ArrayList(it.mapWithDistance(location)
                        .addHeaders(R.string.nearby, isOutsideVmt = true)))
                }

            }
            // Any exception from the repository posts ERROR and leaves the current list unchanged.
            result.onFailure {
                Timber.tag("GetNearByStations").d("Error -> ${it.stackTrace}")
                _dbResource.postValue(DbResource.ERROR)
            }
        }
    }

    private fun getFavoriteStations() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching { stationRepository.getAllFavoriteStations() }
            result.onSuccess {
                // The status depends only on whether favorites exist. The list is posted in both
                // cases, and a null location means no distance is known.
                if (it.isNotEmpty()) {
                    _dbResource.postValue(DbResource.SUCCESS)
                } else {
                    _dbResource.postValue(DbResource.OUT_OF_REACH)
                }
                _stopsNearBy.postValue(
                    ArrayList(it.mapWithDistance(null).addHeaders(R.string.nearby, true))
                )
            }
            result.onFailure {
                Timber.tag("GetFavoriteStations").d("Error -> ${it.stackTrace}")
                _dbResource.postValue(DbResource.ERROR)
            }
        }
    }

    private fun getTimedDepartures(
        stops: List<DisplayableNearByStation>,
        isTimedUpdate: Boolean = true,
    ) {
        stops.forEach {
            // "HEADER".lowercase() is "header", so header rows are skipped, and so are collapsed
            // stations.
            if (it.id != "HEADER".lowercase() && it.isExtended) { //only expanded stops can update
                getDepartures(it, isTimedUpdate)
                Timber.tag(STATIONS_UPDATE_DEBUG_TAG)
                    .d("Updates fetched *NearBy* for:: " + it.name + ".")
            }
        }
    }

    /**
     * Get all departures of [station]; errors are only posted if it is not an [isTimedUpdate]
     */
    fun getDepartures(station: DisplayableNearByStation, isTimedUpdate: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = departureRepository.getDeparturesResponse(station.id)) {
                is Resource.Success -> response.data?.let { departuresResponse ->
                    if (departuresResponse.departures == null || departuresResponse.departures.isEmpty()) {
                        // The favorite lookup runs on each result, so the posted station carries
                        // the favorite state currently stored.
                        val favoriteStation = getFavoriteStation(station)
                        _updatedStation.postValue(
                            station.failedEmptyResponse(
                                station,
                                isEmptyResponse = response.data.departures == null,
                                favoriteStation
                            )
                        )
                    } else {
                        val displayableDepartures = DisplayableDeparture.createList(response.data)
                        val favoriteStation = getFavoriteStation(station)
                        _updatedStation.postValue(
                            station.success(
                                displayableDepartures,
                                favoriteStation
                            )
                        )
                    }
                }
                is Resource.Error -> if (!isTimedUpdate) {
                    val favoriteStation = getFavoriteStation(station)
                    _updatedStation.postValue(station.failed(station, favoriteStation))
                }
                else -> {}
            }
        }
    }


    /**
     * Fetch all departures from this [stop]
     */
    fun requestViewMore(stop: DisplayableNearByStation) = viewModelScope.launch(Dispatchers.IO) {
        // Collapsed stops are ignored; only an expanded row can show more.
        if (stop.isExtended.not()) return@launch
        if (stop.issueCode == null) {
            getDepartures(stop, isTimedUpdate = false)
        } else {
            // A stop with an issue is first posted with issueCode and departures cleared, so the
            // row leaves its issue state before the new request. A missing favorite record counts
            // as not a favorite.
            _updatedStation.postValue(
                UpdatedStation(
                    station = stop.copy(
                        isFavorite = getFavoriteStation(
                            stop
                        )?.isFavorite ?: false,
                        departures = null,
                        issueCode = null
                    ),
                    isApi = true
                )
            )
            getDepartures(stop, isTimedUpdate = false)
        }
    }

    /**
     * Mark or unmark [station] as favorite and post it with the given [size]
     */
    fun markAsFavorite(station: DisplayableNearByStation, size: Int) =
        viewModelScope.launch(Dispatchers.IO) {
            // The stored model and the posted copy both flip isFavorite, so the database and the
            // UI agree. isApi = false marks this as a local change rather than fetched data.
            stationRepository.markStationFavorite(station.toDbStopModel().apply { isFavorite = !isFavorite })
            _updatedStation.postValue(
                UpdatedStation(
                    station.copy(
                        isFavorite = !station.isFavorite,
                        isExtended = station.isExtended,
                        maxVisibleDepartures = size,
                        issueCode = station.issueCode
                    ),
                    isApi = false
                )
            )
            // The published station still holds the favorite flag from before the toggle.
            EventBus.publishEvent(station)
        }

    /**
     * Returns null when the repository has no favorite for this id. Otherwise it converts the
     * record while keeping the caller's expanded state, distance and user coordinates.
     */
    suspend fun getFavoriteStation(station: DisplayableNearByStation): DisplayableNearByStation? {
        return stationRepository.getFavoriteStation(stationId = station.id)?.let {
            it.toDisplayableStation(
                station.isExtended,
                station.distanceFromUser,
                station.userGeoCoord
            )
        }
    }

    fun startLocationTracking() {
        locationService.startLocationUpdates()
    }

    fun stopLocationTracking() {
        locationService.stopLocationUpdates()
    }

    /**
     * Builds the same favorites-only list as getFavoriteStations, but without a status update or
     * error handling.
     */
    fun addEmptyState() {
        viewModelScope.launch(Dispatchers.IO) {
            _stopsNearBy.postValue(
                stationRepository.getAllFavoriteStations().mapWithDistance()
                    .addHeaders(R.string.nearby, true).toCollection(ArrayList())
            )
        }
    }

    fun resetUpdatedStation() {
        // setValue must run on the main thread, unlike the postValue calls made from IO
        // coroutines.
        _updatedStation.value = null
    }

    /**
     * Replace the current stops with [stations]
     */
    fun setToActualStations(stations: ArrayList<DisplayableNearByStation>) {
        // Set directly with setValue, so this must be called on the main thread.
        _stopsNearBy.value = stations
    }

    fun startUpdates(stations: ArrayList<DisplayableNearByStation>) {
        // Each scheduled run refreshes the expanded stations of this list as timed updates, so
        // their errors are suppressed.
        Update.stationsQuietly(viewModelScope, stations) { getTimedDepartures(stations) }
    }

    /**
     * Clears the list, the pending update and the status; callers must be on the main thread.
     */
    fun invalidate() {
        _stopsNearBy.value = ArrayList()
        _updatedStation.value = null
        _dbResource.value = null
    }

    /**
     * Parcelable so a pending update can be put in a Bundle. isApi is true for fetched departures
     * and false for a local favorite toggle.
     */
    @Parcelize
    data class UpdatedStation(
        val station: DisplayableNearByStation,
        val isApi: Boolean = true,
    ) : Parcelable
}
