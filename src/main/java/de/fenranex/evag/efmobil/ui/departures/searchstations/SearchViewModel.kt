/*
 * Backs a station search screen: it matches typed words against the local stop cache, works out
 * distances from the user's last known location and publishes the matches as LiveData. A chosen
 * station is kept in its own one-element list, and single-station updates from departure fetches
 * and favourite toggles go out through a separate stream. Location must be requested with
 * getLocation before searchStops for distances to use a position. Background work runs on the IO
 * dispatcher, so every stream is written with postValue.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations

import dagger.hilt.android.lifecycle.HiltViewModel
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.LocalCache
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.repository.DeparturesRepository
import de.fenranex.evag.efmobil.repository.StationRepository
import de.fenranex.evag.efmobil.ui.departures.nearbystations.NearByViewModel
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.addResultsHeader
import de.fenranex.evag.efmobil.util.calculateDistance
import de.fenranex.evag.efmobil.util.failed
import de.fenranex.evag.efmobil.util.failedEmptyResponse
import de.fenranex.evag.efmobil.util.success
import de.fenranex.evag.efmobil.util.toDisplayableStation
import de.fenranex.evag.efmobil.util.bus.EventBus
import de.fenranex.evag.efmobil.util.STATIONS_UPDATE_DEBUG_TAG

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformWhile

import timber.log.Timber

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val locationService: LocationService,
    private val localCache: LocalCache,
    private val departureRepository: DeparturesRepository,
    private val stationRepository: StationRepository
) : BaseViewModel() {

    /**
     * Null means the results were cleared by resetResults, while an empty list means the search
     * found nothing, so observers can tell the two apart.
     */
    private val _stationsList = MutableLiveData<ArrayList<DisplayableNearByStation>?>()
    val stationsList: LiveData<ArrayList<DisplayableNearByStation>?>
        get() = _stationsList

    /**
     * The code here only ever posts an empty list or a list with one station.
     */
    private val _chosenStation = MutableLiveData<ArrayList<DisplayableNearByStation>?>()
    val chosenStation: LiveData<ArrayList<DisplayableNearByStation>?>
        get() = _chosenStation

    /**
     * Receives the result for one station at a time, whether from a departure fetch, a failure or
     * a favourite toggle.
     */
    private val _updatedStation = MutableLiveData<NearByViewModel.UpdatedStation?>()
    val updatedStation: LiveData<NearByViewModel.UpdatedStation?>
        get() = _updatedStation

    private val _userLocation: MutableLiveData<Location?> = MutableLiveData()
    /**
     * Read once by searchStops through its current value, so a search that runs before a location
     * arrives works with whatever value is set at that point.
     */
    private val userLocation: LiveData<Location?>
        get() = _userLocation

    fun getLocation() = viewModelScope.launch {
        // The limit is 20 000 ms; on expiry the collection is cancelled and nothing further is
        // posted.
        withTimeoutOrNull(20000) {
            locationService.getLocationUpdates()
                .asFlow()
                // Keep collecting until the first non-null location arrives
                .transformWhile {
                    // Null values are posted as well, not just the final location.
                    emit(it)
                    it == null
                }
                .flowOn(Dispatchers.IO)
                .collect { v ->
                    _userLocation.postValue(v)
                }
        }
    }

    fun resetResults() = _stationsList.postValue(null)

    /**
     * The header row is added only when there are matches, so an empty search posts a plain empty
     * list.
     */
    fun searchStops(query: List<String>) = viewModelScope.launch(Dispatchers.IO) {
        val entries = localCache.searchStops(query)
        val stops = entries.calculateDistance(userLocation.value)
        val headerStations = if (stops.isNotEmpty()) stops.addResultsHeader() else arrayListOf()
        _stationsList.postValue(ArrayList(headerStations))
    }

    /**
     * Splits the trimmed text on runs of whitespace, e.g. "  Essen  Hbf " gives ["Essen", "Hbf"];
     * blank input gives a single empty string.
     */
    fun createQueryList(it: CharSequence): List<String> =
        Regex("\\s+").split(it.toString().trim(), 0).toTypedArray().toList()

    fun setUserStation(userStation: DisplayableNearByStation?) {
        _chosenStation.postValue(if (userStation != null) arrayListOf(userStation) else arrayListOf())
    }

    fun getDepartures(station: DisplayableNearByStation, isTimedUpdate: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The outcome goes to updatedStation; a Success carrying null data returns without
            // posting anything.
            when (val response = departureRepository.getDeparturesResponse(station.id)) {
                is Resource.Success -> {
                    val data = response.data
                    if (data == null) return@launch
                    if (data.departures.isNullOrEmpty()) {
                        // True when the response has no departures list at all, and false when the
                        // list exists but is empty.
                        val apiIssue = data.departures == null
                        _updatedStation.postValue(
                            station.failedEmptyResponse(
                                station,
                                apiIssue,
                                getFavoriteStation(station)
                            )
                        )
                    } else {
                        val list = DisplayableDeparture.createList(data)
                        _updatedStation.postValue(station.success(list, getFavoriteStation(station)))
                        if (isTimedUpdate) {
                            Timber.tag(STATIONS_UPDATE_DEBUG_TAG).d("Fetched ${station.name}.")
                        }
                    }
                }
                is Resource.Error -> {
                    // A failed background refresh posts nothing, so the last state shown stays on
                    // screen; only a refresh the user asked for reports the error.
                    if (!isTimedUpdate)
                        _updatedStation.postValue(
                            station.failed(
                                station,
                                getFavoriteStation(station)
                            )
                        )
                }
                else -> {}
            }
        }
    }

    /**
     * Returns null when the station is not stored as a favourite; otherwise the stored record
     * takes its expanded state, distance and user coordinates from the station on screen.
     */
    private suspend fun getFavoriteStation(station: DisplayableNearByStation): DisplayableNearByStation? {
        val dbStopModel = stationRepository.getFavoriteStation(stationId = station.id)
        val displayableStation = dbStopModel?.let {
            it.toDisplayableStation(
                isUiExtended = station.isExtended,
                distanceFromUser = station.distanceFromUser,
                userCoordinates = station.userGeoCoord
            )
        }
        return displayableStation
    }

    fun requestViewMore(stop: DisplayableNearByStation) = viewModelScope.launch(Dispatchers.IO) {
        // Collapsed stops are ignored. The fetch is passed false so that errors are shown to the
        // user.
        if (stop.isExtended) {
            // When the stop showed an issue, the list on screen is replaced with only this stop,
            // with departures and issue cleared, before refetching.
            if (stop.issueCode != null) {
                _chosenStation.postValue(
                    arrayListOf(
                        stop.copy(departures = null, issueCode = null)
                    )
                )
            }
            getDepartures(stop, false)
        }
    }

    fun markFavorite(station: DisplayableNearByStation, size: Int) = viewModelScope.launch(Dispatchers.IO) {
        // The stored model's flag is flipped before saving, so a station that arrives as
        // non-favourite is saved as favourite.
        stationRepository.markStationFavorite(station.toDbStopModel().apply { isFavorite = !isFavorite })
        // Falls back to the toggled value when no chosen station has been set.
        val markFavorite = _chosenStation.value?.let {
            it.firstOrNull()
                ?.copy(isFavorite = !station.isFavorite)?.isFavorite
        } ?: !station.isFavorite
        _updatedStation.postValue(
            NearByViewModel.UpdatedStation(
                station.copy(
                    isFavorite = markFavorite,
                    isExtended = station.isExtended, issueCode = station.issueCode, maxVisibleDepartures = size
                )
            )
        )
        // The published object is the station that was passed in, not the updated copy.
        EventBus.publishEvent(station)
    }


    fun startLocationTracking() {
        locationService.startLocationUpdates()
    }

    fun stopLocationTracking() {
        locationService.stopLocationUpdates()
    }

    fun startUpdates(stations: ArrayList<DisplayableNearByStation>) {
        // Passes the scope, the stations and a refresh block to Update.stationsQuietly, which
        // decides when that block runs.
        Update.stationsQuietly(viewModelScope, stations) {
            getTimedDepartures(stations)
        }
    }

    private fun getTimedDepartures(stations: List<DisplayableNearByStation>, isTimedUpdate: Boolean = true) {
        checkValidStation(stations, isTimedUpdate)
    }

    /**
     * Only the first valid station is fetched, and it is returned straight away because
     * getDepartures runs on its own coroutine. An empty list, or one holding only headers or
     * collapsed stations, returns null.
     */
    fun checkValidStation(stations: List<DisplayableNearByStation>, isTimedUpdate: Boolean): DisplayableNearByStation? {
        stations.forEach { station ->
            if (isValid(station)) {
                getDepartures(station, isTimedUpdate)
                Timber.tag(STATIONS_UPDATE_DEBUG_TAG).d("Updates fetched *Search* for:: ${station.name}.")
                return station
            }
        }
        return null
    }

    // Header rows are not real stations
    private fun isValid(it: DisplayableNearByStation): Boolean =
        it.id != "HEADER".lowercase(Locale.ROOT) && it.isExtended

}
