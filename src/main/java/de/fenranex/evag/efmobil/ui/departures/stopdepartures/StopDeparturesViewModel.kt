/*
 * Holds the state for one stop's departure screen: the displayed station list, the latest
 * per-station update and the user's location, all exposed as LiveData that the code posts to from
 * coroutines. Departures come from the departures repository on the IO dispatcher and become an
 * UpdatedStation through success, failedEmptyResponse or failed, each joined with the station's
 * stored favorite record. Timed refreshes go through Update.stationsQuietly, which calls back into
 * checkValidStation so that only the first extended, non-header station is fetched. Favorite
 * toggles write to the station repository, post an updated copy and publish the station on the
 * EventBus.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.repository.DeparturesRepository
import de.fenranex.evag.efmobil.repository.StationRepository
import de.fenranex.evag.efmobil.ui.departures.nearbystations.NearByViewModel.UpdatedStation
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.bus.EventBus
import de.fenranex.evag.efmobil.util.calculateDistance
import de.fenranex.evag.efmobil.util.failed
import de.fenranex.evag.efmobil.util.failedEmptyResponse
import de.fenranex.evag.efmobil.util.success
import de.fenranex.evag.efmobil.util.toDisplayableStation
import de.fenranex.evag.efmobil.util.toNearByStation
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
class StopDeparturesViewModel @Inject constructor(
    val locationService: LocationService,
    private val departureRepository: DeparturesRepository,
    private val stationRepository: StationRepository
):BaseViewModel() {

    val _nearByStation = MutableLiveData<ArrayList<DisplayableNearByStation>>()
    val nearByStation: LiveData<ArrayList<DisplayableNearByStation>> = _nearByStation


    // UpdatedStation is the model used to store the current station selection
    // after various user actions
    private val _updatedNearByStation = MutableLiveData<UpdatedStation>()
    val updatedNearByStation: LiveData<UpdatedStation> = _updatedNearByStation

    /**
     * Receives every value that getLocation emits, including null values posted while it is still
     * waiting for a fix.
     */
    val _userLocation = MutableLiveData<Location>()
    val userLocation: LiveData<Location> = _userLocation

    /**
     * Listens for location updates for at most 20 seconds. withTimeoutOrNull ends the wait quietly
     * with no error, and the returned Job lets the caller cancel it sooner.
     */
    fun getLocation(): Job {
        return viewModelScope.launch {
            withTimeoutOrNull(20000) {
                locationService.getLocationUpdates().asFlow()
                    .transformWhile {
                        @Suppress("SENSELESS_COMPARISON")
                        emit(it)
                        // transformWhile emits the value first and then keeps collecting only
                        // while this is true. A null is posted and the wait goes on, while the
                        // first non-null location is posted and ends the flow.
                        it == null
                    }
                    .flowOn(Dispatchers.IO)
                    .collect {
                        _userLocation.postValue(it)
                    }
            }
        }
    }

    /**
     * Replaces whatever list was posted with a single station built from the DTO. markFavorite
     * later reads the first element of this list.
     */
    fun setUserStation(stationDto: NearByStationDto) {
        val station = DbStationModel.create(stationDto.toNearByStation())
        val stations = arrayListOf(DisplayableNearByStation.create(station, true))
        _nearByStation.postValue(stations)
    }



    /**
     * Called when the update service receives new stations
     */

    fun checkValidStation(
        stations: List<DisplayableNearByStation>,
        isTimedUpdate: Boolean
    ) = stations.firstOrNull { isValid(it) }.also { validStation ->
        validStation?.let { station ->
            getDepartures(station, isTimedUpdate)
            // The fetch runs in its own coroutine, so this log is written before any result
            // arrives. The function returns the chosen station, or null when no station is
            // extended.
            Timber.tag(STATIONS_UPDATE_DEBUG_TAG).d("Updates fetched *StopDeparturesViewModel* for:: ${station.name}.")
        }
    }

    private fun getTimedDepartures(
        stations: List<DisplayableNearByStation>,
        isTimedUpdate: Boolean = true
    ) {
        // isTimedUpdate defaults to true here, so errors from background refreshes are not posted.
        checkValidStation(stations, isTimedUpdate)
    }

    fun getDepartures(
        station: DisplayableNearByStation,
        isTimedUpdate: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading or any other Resource state falls through to the empty else branch and posts
            // nothing.
            when (val res = departureRepository.getDeparturesResponse(station.id)) {
                is Resource.Success -> {
                    // A Success with null data posts nothing either.
                    res.data?.let { response ->
                        val departures = response.departures

                        if (departures.isNullOrEmpty()) {
                            // A null list is flagged as an error, while an empty list is a real
                            // "no departures" answer. Both build their result through
                            // failedEmptyResponse.
                            val isError = departures == null
                            _updatedNearByStation.postValue(
                                station.failedEmptyResponse(
                                    station,
                                    isError,
                                    getFavoriteStation(station)
                                )
                            )
                        } else {
                            val displayableDepartures = DisplayableDeparture.createList(response)
                            _updatedNearByStation.postValue(
                                station.success(
                                    displayableDepartures,
                                    getFavoriteStation(station)
                                )
                            )
                            if (isTimedUpdate) Timber.tag(STATIONS_UPDATE_DEBUG_TAG).d("Fetched ${station.name}.")
                        }
                    }
                }
                is Resource.Error -> {
                    // Errors during a timed refresh are dropped, so the last posted state stays on
                    // screen. Only a user-triggered fetch shows the failure.
                    if (!isTimedUpdate) {
                        _updatedNearByStation.postValue(
                            station.failed(
                                station,
                                getFavoriteStation(station)
                            )
                        )
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
    }


    fun requestViewMore(stop: DisplayableNearByStation) =
        viewModelScope.launch(Dispatchers.IO) {
            // Collapsed stops are ignored. For an extended stop with an issue code, a copy with
            // the departures and issue cleared is posted first as the only list entry, and then a
            // fresh fetch is launched.
            if (stop.isExtended) {
                if (stop.issueCode != null) {
                    _nearByStation.postValue(
                        arrayListOf(
                            stop.copy(
                                departures = null,
                                issueCode = null
                            )
                        )
                    )
                }
                getDepartures(
                    station = stop, isTimedUpdate = false
                )

            }
        }


    fun markFavorite(
        station: DisplayableNearByStation,
        size: Int
    ) = viewModelScope.launch(Dispatchers.IO) {
        // apply flips isFavorite on the model returned by toDbStopModel before it is stored, so
        // the repository receives the new state.
        stationRepository.markStationFavorite(station.toDbStopModel().apply { isFavorite = !isFavorite })
        _updatedNearByStation.postValue(
            UpdatedStation(
                station.copy(
                    isFavorite = _nearByStation.value?.let {
                        // When a list has been posted, the result is the inverse of
                        // station.isFavorite (for example, false becomes true); with no list it is
                        // false. first() throws NoSuchElementException if the posted list is
                        // empty.
                        it.first().copy(isFavorite = !station.isFavorite).isFavorite
                    } ?: false,
                    isExtended = station.isExtended,
                    maxVisibleDepartures = size,
                    issueCode = station.issueCode
                )
            )
        )
        // The station passed in is published unchanged, still carrying its favorite value from
        // before the toggle.
        EventBus.publishEvent(
            station
        )
    }

    fun startLocationTracking() {
        locationService.startLocationUpdates()
    }

    fun stopLocationTracking() {
        locationService.stopLocationUpdates()
    }

    /**
     * Every tick refetches from the same list captured at this call, so later changes to
     * nearByStation are not picked up.
     */
    fun startUpdates(stations: ArrayList<DisplayableNearByStation>) {
        Update.stationsQuietly(viewModelScope, stations) {
            getTimedDepartures(stations)
        }
    }

    /**
     * Returns null when the repository has no favorite record for this id. Otherwise the record is
     * converted while keeping the station's extended flag, distance and user coordinates.
     */
    private suspend fun getFavoriteStation(station: DisplayableNearByStation) =
        stationRepository.getFavoriteStation(stationId = station.id)?.let {
            it.toDisplayableStation(
                isUiExtended = station.isExtended,
                distanceFromUser = station.distanceFromUser,
                userCoordinates = station.userGeoCoord
            )
        }


    private fun updateDistanceFromUser(location: Location) {
        // Recomputes distances on the DB form of each station and posts them as a new ArrayList.
        // If no list has been posted yet, null is posted.
        _nearByStation.postValue(nearByStation.value?.let { it.map { it.toDbStopModel() }.calculateDistance(location) }?.let { ArrayList(it) })
    }

    /**
     * Skips the header entry and stations that are not extended
     */
    private fun isValid(station: DisplayableNearByStation) =
        station.id != "HEADER".lowercase(Locale.ROOT) && station.isExtended
}
