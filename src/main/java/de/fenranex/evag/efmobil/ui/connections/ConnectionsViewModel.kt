/*
 * Backs a connection search screen. The user picks a departure and an arrival station, by
 * debounced text search, a nearby stop from location updates, a saved favorite or a deep link. The
 * user then sets a date, a time and a departure or arrival mode, and requests connections through
 * the repository. All results live in one list of typed rows in _resultConnections: fixed header
 * rows (START_END, DATE_TIME, SEARCH), followed by CONNECTION, PAST, FUTURE or EMPTY_ERROR rows.
 * Paging state is kept in connectionsResponse, connectionsResponsePast and initialResponse, and
 * checkParameterChanged clears it when an input really changes. Repository work runs on
 * Dispatchers.IO and publishes with postValue, while user-driven setters assign value on the
 * calling thread.
 */
package de.fenranex.evag.efmobil.ui.connections

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Activity
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import de.fenranex.evag.efmobil.api.models.ConnectionsRequest
import de.fenranex.evag.efmobil.api.models.ConnectionsResponse
import de.fenranex.evag.efmobil.api.models.StationsRequest
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.repository.ConnectionsRepository
import de.fenranex.evag.efmobil.repository.DeparturesRepository
import de.fenranex.evag.efmobil.repository.StationRepository
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableFavoriteConnection
import de.fenranex.evag.efmobil.ui.models.DisplayableStation
import de.fenranex.evag.efmobil.util.LocaleUtil
import de.fenranex.evag.efmobil.util.addErrorItem
import de.fenranex.evag.efmobil.util.addFavoriteHeader
import de.fenranex.evag.efmobil.util.addTypeHeader
import de.fenranex.evag.efmobil.util.formattedDateString
import de.fenranex.evag.efmobil.util.formattedTabDateString
import de.fenranex.evag.efmobil.util.formattedTimeString
import de.fenranex.evag.efmobil.util.mapFavoriteConnectionWithDistance
import de.fenranex.evag.efmobil.util.mapFavoriteDbStationWithDistance
import de.fenranex.evag.efmobil.util.mapSearchResults
import de.fenranex.evag.efmobil.util.mapStationWithDistance
import de.fenranex.evag.efmobil.util.sortByDistance
import de.fenranex.evag.efmobil.util.sortByType
import de.fenranex.evag.efmobil.util.toApiFormat
import de.fenranex.evag.efmobil.util.toLocalDate
import de.fenranex.evag.efmobil.util.toLocalTime
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Hilt builds this ViewModel. The four injected dependencies supply location updates, station
 * lookup and favorites, station text search, and connection search with favorite connections.
 */
@HiltViewModel
class ConnectionsViewModel @Inject constructor(
    private val locationService: LocationService,
    private val stationRepository: StationRepository,
    private val departuresRepository: DeparturesRepository,
    private val connectionsRepository: ConnectionsRepository
) :
    BaseViewModel() {

    /**
     * Error kinds for the station search list (via addErrorItem) and for favoriteError:
     * QUERY_SHORT when the query has fewer than 3 characters, EMPTY when nothing was found, ERROR
     * when a request failed.
     */
    enum class SearchError {
        ERROR, QUERY_SHORT, EMPTY
    }

    /**
     * Last location seen by getLocation. It stays null until the first update, and distance
     * mapping of stations and favorites receives that null until then.
     */
    private var _location: Location? = null
    /**
     * Latest station query. The delayed search coroutine reads it after its wait, not when it is
     * launched.
     */
    private var _query = ""
    /**
     * The pending debounced station search. Every searchStops call cancels it first.
     */
    private var searchJob: Job? = null
    /**
     * Set at the same moment as the selected station. In getNearByStations the LiveData is posted
     * and updates later, but this field already holds the station. checkValid reads these fields
     * for the favorite lookup.
     */
    private var _tempDeparture: DisplayableStation? = null
    private var _tempArrival: DisplayableStation? = null
    /**
     * Makes the nearby stop fill the departure at most once per ViewModel, even though location
     * updates keep arriving.
     */
    private var isNearByStationSet = false
    /**
     * Latest response of a CONNECTION or FUTURE fetch. Its contextScrollForward seeds the next
     * FUTURE request.
     */
    private var connectionsResponse: ConnectionsResponse? = null
    /**
     * Latest PAST response. Its backward context seeds the next PAST request and decides
     * canScrollBackward.
     */
    private var connectionsResponsePast: ConnectionsResponse? = null
    /**
     * First response since the last parameter change or new search. Cleared by
     * checkParameterChanged and by each new search response.
     */
    private var initialResponse: ConnectionsResponse? = null

    /**
     * Builds the request from the current selection. A missing station gives an empty id. The date
     * and time strings are parsed back to values and reformatted, falling back to today and now.
     * isArrivalSearch is true only when isTimeDeparture is explicitly false, so a null value
     * counts as a departure search.
     */
    private fun getConnectionsRequest() = ConnectionsRequest(
        departureId = selectedDeparture.value?.id ?: "",
        arrivalId = selectedArrival.value?.id ?: "",
        date = currentDate.value?.toLocalDate()?.toApiFormat()
            ?: LocalDate.now().formattedDateString(),
        time = currentTime.value?.toLocalTime()?.formattedTimeString()
            ?: LocalTime.now().formattedTimeString(),
        isArrivalSearch = isTimeDeparture.value == false,
        lang = LocaleUtil.getSystemLanguage()
    )

    /**
     * Same parameters as a fresh search, plus the forward context of the latest non-past response.
     * The context is null if no search has answered yet.
     */
    private fun getFutureConnectionsRequest() = getConnectionsRequest().copy(
        context = connectionsResponse?.contextScrollForward
    )

    /**
     * The first backward scroll uses the initial page's backward context. Later scrolls use the
     * latest past page's context, so each scroll continues further back instead of repeating the
     * same page.
     */
    private fun getPastConnectionsRequest() = getConnectionsRequest().copy(
        context = when {
            connectionsResponsePast?.contextScrollBackward != null -> {
                connectionsResponsePast?.contextScrollBackward
            }
            else -> initialResponse?.contextScrollBackward
        }
    )

    /**
     * Picker values edited before save() applies them.
     */
    var tempDate: LocalDate = LocalDate.now()
    var tempTime: LocalTime = LocalTime.now()
    /**
     * 0 selects a departure-time search, and any other value an arrival-time search (see
     * setTimeDeparture).
     */
    var tempTimeDeparture = 0

    /**
     * Starts as false because favoriteClicked dereferences the value with !!.
     */
    private val _isFavorite = MutableLiveData(false)
    val isFavorite: LiveData<Boolean> get() = _isFavorite

    private val _isFavoriteEnabled = MutableLiveData(false)
    val isFavoriteEnabled: LiveData<Boolean> get() = _isFavoriteEnabled

    private val _isDeparture = MutableLiveData(false)
    val isDeparture: LiveData<Boolean> get() = _isDeparture

    /**
     * Has no initial value; init sets it to true.
     */
    private val _isTimeDeparture = MutableLiveData<Boolean>()
    val isTimeDeparture: LiveData<Boolean> get() = _isTimeDeparture

    private val _resultStations = MutableLiveData<List<DisplayableStation>>()
    val resultStations: LiveData<List<DisplayableStation>> get() = _resultStations

    /**
     * Favorites from getFavoriteStations. searchStops uses them as the base list when the query is
     * too short.
     */
    private val _favoriteStations = MutableLiveData<List<DisplayableStation>>()
    private val favoriteStations: LiveData<List<DisplayableStation>> get() = _favoriteStations

    /**
     * Written by station selection, switching, favorites, deep links and the nearby lookup.
     */
    val _selectedDeparture = MutableLiveData<DisplayableStation>()
    val selectedDeparture: LiveData<DisplayableStation> get() = _selectedDeparture

    val _selectedArrival = MutableLiveData<DisplayableStation>()
    val selectedArrival: LiveData<DisplayableStation> get() = _selectedArrival

    /**
     * EMPTY when there are no favorite connections, ERROR when loading them failed.
     */
    private val _favoriteError = MutableLiveData<SearchError>()
    val favoriteError: MutableLiveData<SearchError> get() = _favoriteError

    /**
     * Holds the formatted date string. getConnectionsRequest parses it back with toLocalDate.
     */
    private val _currentDate = MutableLiveData<String>()
    val currentDate: LiveData<String> get() = _currentDate

    private val _currentTime = MutableLiveData<String>()
    val currentTime: LiveData<String> get() = _currentTime

    /**
     * The tab label can run ahead of currentTime. setTimeTabText changes only the label, while
     * currentTime changes only through save or a deep link.
     */
    private val _timeTabString = MutableLiveData<String>()
    val timeTabString: LiveData<String> get() = _timeTabString

    private val _dateTabString = MutableLiveData<String>()
    val dateTabString: LiveData<String>
        get() = _dateTabString

    /**
     * Index of the selected pager page; posted by setCurrentViewPagerItem.
     */
    private val _currentViewPagerItem = MutableLiveData(0)
    val currentViewPagerItem: LiveData<Int> get() = _currentViewPagerItem

    /**
     * True once both departure and arrival are selected; recomputed by checkValid.
     */
    private val _searchValid = MutableLiveData(false)
    val searchValid: LiveData<Boolean> get() = _searchValid

    private val _resultConnections = MutableLiveData<List<DisplayableConnectionsSearchResult>>()
    val resultConnections: LiveData<List<DisplayableConnectionsSearchResult>> get() = _resultConnections

    private val _progressActive = MutableLiveData(false)
    val progressActive: LiveData<Boolean> get() = _progressActive

    private val _favoriteConnections = MutableLiveData<List<DisplayableFavoriteConnection>>()
    val favoriteConnections: LiveData<List<DisplayableFavoriteConnection>> get() = _favoriteConnections

    /**
     * Result of the latest checkParameterChanged call, which writes it every time, even when
     * false. resetParameterChanged clears it.
     */
    private val _parameterChanged = MutableLiveData(false)
    val parameterChanged: LiveData<Boolean> get() = _parameterChanged

    /**
     * Type of the last successful fetch (CONNECTION, PAST or FUTURE), so the view knows where to
     * scroll. resetScrollType sets it to NONE.
     */
    private val _scrollType = MutableLiveData<DisplayableConnectionsSearchResult.ConnectionType>()
    val scrollType: LiveData<DisplayableConnectionsSearchResult.ConnectionType> get() = _scrollType

    /**
     * The date, time and mode must be set before initUiState runs, because that builds the
     * DATE_TIME row from them.
     */
    init {
        val currentDate = LocalDate.now()
        val currentTime = LocalTime.now()
        _currentDate.value = currentDate.formattedDateString()
        _dateTabString.value = currentDate.formattedTabDateString()
        _currentTime.value = currentTime.formattedTimeString()
        _timeTabString.value = currentTime.formattedTimeString()
        _isTimeDeparture.value = true
        _resultConnections.value = initUiState()
    }

    /**
     * False until a PAST response has arrived, and false again when that response's backward
     * context is blank. Example: a past page whose backward context is an empty string gives
     * false.
     */
    private val canScrollBackward: Boolean
        get() = connectionsResponsePast?.contextScrollBackward?.takeIf { it.isNotBlank() } != null

    /**
     * The three header rows shown before any search. DepArr is not set here; update() fills it
     * later.
     */
    private fun initUiState() = listOf(
        DisplayableConnectionsSearchResult.create(DisplayableConnectionsSearchResult.ConnectionType.START_END),
        DisplayableConnectionsSearchResult.create(
            connectionType = DisplayableConnectionsSearchResult.ConnectionType.DATE_TIME,
            dateTime = DisplayableConnectionsSearchResult.DateTime(
                currentDate.value, currentTime.value, isTimeDeparture.value ?: false
            )
        ),
        DisplayableConnectionsSearchResult.create(
            connectionType = DisplayableConnectionsSearchResult.ConnectionType.SEARCH,
            search = DisplayableConnectionsSearchResult.Search(
                searchValid.value ?: false, false
            )
        )
    )

    /**
     * Refreshes only the date and time shown in the DATE_TIME row. _currentDate and _currentTime
     * stay unchanged, so the next request still uses the stored values. Rows without a dateTime
     * keep it null.
     */
    fun updateDateTime() {
        val currentDate = LocalDate.now()
        val currentTime = LocalTime.now()
        _resultConnections.value = _resultConnections.value?.map {
            when (it.type) {
                DisplayableConnectionsSearchResult.ConnectionType.DATE_TIME -> it.copy(
                    dateTime = it.dateTime?.copy(
                        date = currentDate.formattedDateString(),
                        time = currentTime.formattedTimeString()
                    )
                )
                else -> it
            }
        }
    }

    /**
     * Collects location LiveData as a flow. transformWhile always returns true, so every update is
     * forwarded, and collection lasts until viewModelScope is cancelled. Each location is stored
     * and starts a nearby-stop lookup.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    fun getLocation() {
        viewModelScope.launch(Dispatchers.IO) {
            locationService.getLocationUpdates().asFlow()
                .transformWhile { location ->
                    emit(location)
                    true
                }
                .flowOn(Dispatchers.IO)
                .collect { location ->
                    _location = location
                    getNearByStations(location)
                }
        }
    }

    /**
     * Uses the first station the repository returns. It fills the departure only if none is
     * selected and none was auto-filled before. The station is posted because this runs on IO.
     */
    private fun getNearByStations(location: Location) {
        viewModelScope.launch(Dispatchers.IO) {
            val nearStations = stationRepository.getNearBy(location)
            if (nearStations.isNotEmpty()) {
                val dbStation = nearStations[0]
                val station = DisplayableStation(
                    dbStation.id,
                    name = dbStation.name,
                    parent = dbStation.parent,
                    type = "STOP",
                    lat = dbStation.latitude.toDouble(),
                    lon = dbStation.longitude.toDouble()
                )
                if (!isNearByStationSet && _selectedDeparture.value == null) {
                    _selectedDeparture.postValue(station)
                    _tempDeparture = station
                    isNearByStationSet = true
                }
            }
        }
    }

    /**
     * Swaps the two stations and then checks for a change, passing the old departure, which is
     * compared with the new departure (the old arrival). Example: A→B becomes B→A, A differs from
     * B, so paging state is reset. If the old departure was null, that argument is skipped.
     */
    fun switchDepartureArrival() {
        val currentDeparture = _selectedDeparture.value
        val currentArrival = _selectedArrival.value
        _selectedDeparture.value = currentArrival
        _selectedArrival.value = currentDeparture
        checkParameterChanged(departure = currentDeparture, arrival = currentArrival)
        _tempDeparture = currentArrival
        _tempArrival = currentDeparture
        checkValid()
    }

    /**
     * The flipped value chooses between add and remove at once, because postValue updates the
     * LiveData only later.
     */
    fun favoriteClicked() {
        val isFavorite = !_isFavorite.value!!
        _isFavorite.postValue(isFavorite)
        if (isFavorite) {
            addConnectionFavorite()
        } else {
            removeConnectionFavorite()
        }
    }

    /**
     * Does nothing if either station is missing. runCatching discards any repository error.
     */
    private fun addConnectionFavorite() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val departure = selectedDeparture.value
                val arrival = selectedArrival.value
                if (departure != null && arrival != null) {
                    connectionsRepository.addFavoriteConnection(departure, arrival)
                }
            }
        }
    }

    private fun removeConnectionFavorite() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val departure = selectedDeparture.value
                val arrival = selectedArrival.value
                if (departure != null && arrival != null) {
                    connectionsRepository.removeFavoriteConnection(departure, arrival)
                }
            }
        }
    }

    /**
     * Reloads the favorite list only when the removal succeeded. A failure is only logged.
     */
    fun removeFavoriteConnection(favoriteConnection: DisplayableFavoriteConnection) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                connectionsRepository.removeFavoriteConnectionAtId(
                    favoriteConnection.departureId,
                    favoriteConnection.arrivalId
                )
            }
            if (result.isSuccess) {
                getAllFavoriteConnections()
            }
            result.exceptionOrNull()?.let { Timber.tag("removeFavoriteConnection").e(it) }
        }
    }

    fun setDeparture(isDeparture: Boolean) {
        _isDeparture.postValue(isDeparture)
    }

    /**
     * A null query repeats the search with the previous _query. A query under 3 characters shows
     * favorites plus a QUERY_SHORT item and sends no request. Example: "ab" shows the short-query
     * hint; "abc" searches after 300 ms unless another call cancels it first.
     */
    fun searchStops(activity: Activity, query: String?) {
        searchJob?.cancel()
        if (query != null) {
            _query = query
            if (_query.length < 3) {
                _resultStations.value = favoriteStations.value.orEmpty().addErrorItem(
                    activity,
                    SearchError.QUERY_SHORT
                )
                return
            }
        }
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                // A newer call cancels this one. _query is read after the 300 ms wait, so each
                // request uses the latest query.
                delay(300L)
                departuresRepository.getStations(StationsRequest(_query))
            }
            if (result.isSuccess) {
                val stationsResponse = result.getOrThrow()
                // Favorites matching the query are loaded on both paths and merged with the API
                // results, or shown above the error item.
                val favoriteList = withContext(Dispatchers.Default) {
                    stationRepository.searchFavorites(_query).mapFavoriteDbStationWithDistance(
                        _location
                    ).sortByDistance().addFavoriteHeader()
                }
                // With API hits, the stations and favorites are combined, sorted by type and
                // distance through the helpers, and given type headers.
                if (stationsResponse.isNotEmpty()) {
                    val list = (stationsResponse.mapStationWithDistance(
                        _location
                    ) + favoriteList).sortByType().sortByDistance().addTypeHeader()
                    // The last entry of each type group is shown without decoration
                    val types = listOf("stop", "adr", "poi", "favorite")
                    // findLast runs again for each station. Types are compared ignoring case, so
                    // "STOP" rows match "stop".
                    for (station in list) {
                        for (type in types) {
                            val lastStationType =
                                list.findLast { it.type.equals(type, ignoreCase = true) }
                            if (station.id == lastStationType?.id) {
                                station.isDecorater = false
                            }
                        }
                    }
                    _resultStations.postValue(list)
                } else {
                    // No API hits: the EMPTY item is appended either to the matching favorites or
                    // to an empty list.
                    val value = if (favoriteList.isEmpty()) {
                        emptyList<DisplayableStation>().addErrorItem(activity, SearchError.EMPTY)
                    } else {
                        favoriteList.addErrorItem(activity, SearchError.EMPTY)
                    }
                    _resultStations.postValue(value)
                }
            } else {
                // This path also runs after runCatching catches the cancellation of a superseded
                // search. withContext then throws because the job is cancelled, so a cancelled
                // search posts nothing.
                val favoriteList = withContext(Dispatchers.Default) {
                    stationRepository.searchFavorites(_query).mapFavoriteDbStationWithDistance(
                        _location
                    ).sortByDistance().addFavoriteHeader()
                }
                val value = if (favoriteList.isEmpty()) {
                    emptyList<DisplayableStation>().addErrorItem(activity, SearchError.ERROR)
                } else {
                    favoriteList.addErrorItem(activity, SearchError.ERROR)
                }
                _resultStations.postValue(value)
            }
        }
    }

    /**
     * Which station is set depends on the last setDeparture call. setDeparture posts its value, so
     * it must have landed before this runs. The change check runs before the assignment so it
     * compares against the old station.
     */
    fun setSelectedStation(station: DisplayableStation) {
        if (isDeparture.value == true) {
            checkParameterChanged(departure = station)
            _selectedDeparture.value = station
            _tempDeparture = station
        } else {
            checkParameterChanged(arrival = station)
            _selectedArrival.value = station
            _tempArrival = station
        }
        checkValid()
    }

    /**
     * Posts null rather than an empty list.
     */
    fun clearResultStations() {
        _resultStations.postValue(null)
    }

    fun clearFavoriteStations() {
        _favoriteStations.postValue(null)
    }

    /**
     * Like the two presets below, this sets the temp values and applies them at once through save.
     */
    fun setTimeDateNow() {
        val dateTime = LocalDateTime.now()
        tempTime = dateTime.toLocalTime()
        tempDate = dateTime.toLocalDate()
        save()
    }

    /**
     * Date and time come from one LocalDateTime, so rolling over midnight moves the date too.
     * Example: 23:50 plus 15 minutes gives 00:05 on the next day.
     */
    fun setTimeIn15Minutes() {
        val dateTime = LocalDateTime.now().plusMinutes(15)
        tempTime = dateTime.toLocalTime()
        tempDate = dateTime.toLocalDate()
        save()
    }

    fun setTimeIn1Hour() {
        val dateTime = LocalDateTime.now().plusHours(1)
        tempTime = dateTime.toLocalTime()
        tempDate = dateTime.toLocalDate()
        save()
    }

    /**
     * Updates the stored time and its tab label together. It uses value, so it must run on the
     * main thread.
     */
    private fun setTime(time: LocalTime) {
        _currentTime.value = time.formattedTimeString()
        _timeTabString.value = time.formattedTimeString()
    }

    /**
     * Changes only the tab label, for example while a picker is open. The stored time stays the
     * same.
     */
    fun setTimeTabText(localTime: LocalTime) {
        _timeTabString.postValue(localTime.formattedTimeString())
    }

    fun setTimeDepartureTabText() {
        _timeTabString.postValue(tempTime.formattedTimeString())
    }

    fun setDateTabText(localDate: LocalDate) {
        _dateTabString.postValue(localDate.formattedTabDateString())
    }

    /**
     * Position 0 means departure time; any other position means arrival time.
     */
    private fun setTimeDeparture(pos: Int) {
        _isTimeDeparture.value = pos == 0
    }

    fun setCurrentViewPagerItem(item: Int) {
        _currentViewPagerItem.postValue(item)
    }

    private fun setDate(date: LocalDate) {
        _currentDate.value = date.formattedDateString()
        _dateTabString.value = date.formattedTabDateString()
    }

    /**
     * The change check must come first, because it compares the temp values with the current ones.
     * After the setters run, nothing would differ.
     */
    fun save() {
        checkParameterChanged(tempTime, tempDate, tempTimeDeparture == 0)
        setTimeDeparture(tempTimeDeparture)
        setTime(tempTime)
        setDate(tempDate)
    }

    /**
     * Null arguments are skipped. Time and date are compared by their formatted strings, so
     * differences below the format's precision don't count. Any difference drops the initial and
     * past pages so paging starts fresh. Example: save() with the same date and time but
     * tempTimeDeparture 1 while in departure mode gives isDeparture false ≠ true, so the result is
     * changed.
     */
    private fun checkParameterChanged(
        time: LocalTime? = null,
        date: LocalDate? = null,
        isDeparture: Boolean? = null,
        departure: DisplayableStation? = null,
        arrival: DisplayableStation? = null
    ) {
        var changed = false
        time?.let { changed = it.formattedTimeString() != _currentTime.value }
        date?.let { changed = changed || date.formattedDateString() != _currentDate.value }
        isDeparture?.let { changed = changed || it != _isTimeDeparture.value }
        departure?.let { changed = changed || it != _selectedDeparture.value }
        arrival?.let { changed = changed || it != _selectedArrival.value }
        if (changed) {
            initialResponse = null
            connectionsResponsePast = null
        }
        _parameterChanged.value = changed
    }

    fun resetParameterChanged() {
        _parameterChanged.value = false
    }

    fun resetScrollType() {
        _scrollType.postValue(DisplayableConnectionsSearchResult.ConnectionType.NONE)
    }

    /**
     * Both flags follow the same rule. The favorite lookup uses the temp fields, which are set
     * even when the LiveData has only been posted, and runs only when both are set.
     */
    fun checkValid() {
        _searchValid.value = selectedDeparture.value != null && selectedArrival.value != null
        _isFavoriteEnabled.value = selectedDeparture.value != null && selectedArrival.value != null
        if (_tempDeparture != null && _tempArrival != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val isFavorite = connectionsRepository.checkIsFavorite(
                    _tempDeparture!!,
                    _tempArrival!!
                )
                _isFavorite.postValue(isFavorite)
            }
        }
    }

    /**
     * With an error and no deep link, all result rows are removed and one EMPTY_ERROR row is
     * appended, posted so callers on IO can use it. Otherwise every row is copied with the current
     * stations, favorite state, date, time and search flags. That branch assigns value, so it
     * needs the main thread.
     */
    fun update(
        error: DisplayableConnectionsSearchResult.ConnectionType? = null,
        isDeepLink: Boolean = false
    ) {
        val list = _resultConnections.value?.toMutableList() ?: mutableListOf()
        if (error != null && !isDeepLink) {
            val emptyError = DisplayableConnectionsSearchResult.create(
                connectionType = DisplayableConnectionsSearchResult.ConnectionType.EMPTY_ERROR, isError = true
            )
            list.removeAll {
                it.type == DisplayableConnectionsSearchResult.ConnectionType.CONNECTION
                        || it.type == DisplayableConnectionsSearchResult.ConnectionType.PAST
                        || it.type == DisplayableConnectionsSearchResult.ConnectionType.FUTURE
                        || it.type == DisplayableConnectionsSearchResult.ConnectionType.EMPTY_ERROR
            }
            list.add(emptyError)
            _resultConnections.postValue(list)
        } else {
            _resultConnections.value = list.map {
                it.copy(
                    depArr = DisplayableConnectionsSearchResult.DepArr(
                        selectedDeparture.value,
                        selectedArrival.value,
                        isFavorite.value,
                        isFavoriteEnabled.value
                    ),
                    dateTime = DisplayableConnectionsSearchResult.DateTime(
                        currentDate.value,
                        currentTime.value,
                        isTimeDeparture.value ?: false
                    ),
                    search = DisplayableConnectionsSearchResult.Search(
                        searchValid.value ?: false, isDeepLink
                    )
                )
            }
        }
    }

    /**
     * The request is built on the calling thread before the launch, so it captures the inputs at
     * call time. The progress flag is cleared after success and after failure.
     */
    fun getConnections(
        connectionType: DisplayableConnectionsSearchResult.ConnectionType =
            DisplayableConnectionsSearchResult.ConnectionType.CONNECTION
    ) {
        _progressActive.value = true
        val request = when (connectionType) {
            DisplayableConnectionsSearchResult.ConnectionType.FUTURE -> {
                getFutureConnectionsRequest()
            }
            DisplayableConnectionsSearchResult.ConnectionType.PAST -> {
                getPastConnectionsRequest()
            }
            else -> {
                getConnectionsRequest()
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                connectionsRepository.getConnections(request)
            }
            if (result.isSuccess) {
                handleSuccessOrError(connectionType, result.getOrThrow())
            } else {
                handleError()
            }
            _progressActive.postValue(false)
        }
    }

    /**
     * A PAST page replaces only the past state. A FUTURE page keeps initialResponse and updates
     * connectionsResponse. Any other type first clears both, so the new response becomes the
     * initial page. A response without connections becomes an error row.
     */
    private fun handleSuccessOrError(
        connectionType: DisplayableConnectionsSearchResult.ConnectionType,
        response: ConnectionsResponse
    ) {
        when (connectionType) {
            DisplayableConnectionsSearchResult.ConnectionType.PAST -> {
                connectionsResponsePast = response
            }
            else -> {
                if (connectionType != DisplayableConnectionsSearchResult.ConnectionType.FUTURE) {
                    initialResponse = null
                    connectionsResponsePast = null
                }
                setInitialResponse(response)
            }
        }
        if (response.connections.isNullOrEmpty()) {
            handleError()
        } else {
            handleSuccess(response, connectionType)
        }
    }

    /**
     * Runs for non-PAST fetches. The FUTURE case keeps the first page, whose backward context
     * getPastConnectionsRequest falls back to.
     */
    private fun setInitialResponse(response: ConnectionsResponse) {
        // Only the first response of the current search is kept.
        if (initialResponse == null) initialResponse = response
        connectionsResponse = response
    }

    /**
     * Always goes down update's error path, which removes every result row.
     */
    private fun handleError() = update(DisplayableConnectionsSearchResult.ConnectionType.EMPTY_ERROR)

    /**
     * Runs on IO, so every list change here is posted.
     */
    private fun handleSuccess(
        response: ConnectionsResponse,
        connectionType: DisplayableConnectionsSearchResult.ConnectionType
    ) {
          when (connectionType) {
              DisplayableConnectionsSearchResult.ConnectionType.FUTURE,
              DisplayableConnectionsSearchResult.ConnectionType.PAST
              -> {
                  updateConnections(response, connectionType)
              }
              else -> {
                  // A fresh search removes all old result rows and appends the mapped new ones
                  // after the header rows. The flags say whether forward and backward scroll rows
                  // are wanted.
                  val list = _resultConnections.value?.toMutableList()
                  list?.removeAll {
                      it.type == DisplayableConnectionsSearchResult.ConnectionType.CONNECTION
                              || it.type == DisplayableConnectionsSearchResult.ConnectionType.PAST
                              || it.type == DisplayableConnectionsSearchResult.ConnectionType.FUTURE
                              || it.type == DisplayableConnectionsSearchResult.ConnectionType.EMPTY_ERROR
                  }
                  if (list != null) {
                      list += response.mapSearchResults(
                          isTimeDeparture.value ?: false,
                          response.contextScrollForward.isNotBlank(),
                          response.contextScrollBackward.isNotBlank()
                      )
                      _resultConnections.postValue(list)
                  }
              }
         }
        // Posted after the list, so the view scrolls to the kind of page just loaded.
        _scrollType.postValue(connectionType)
    }


    /**
     * noPastRowYet is measured before the list changes and is handed to mapSearchResults. For
     * FUTURE, the FUTURE row is replaced by the new items at its position, so later rows stay in
     * order.
     */
    private fun updateConnections(
        response: ConnectionsResponse,
        connectionType: DisplayableConnectionsSearchResult.ConnectionType
    ): List<DisplayableConnectionsSearchResult> {
        val listCurrent = _resultConnections.value?.toMutableList() ?: mutableListOf()
        val noPastRowYet = listCurrent.none {
            it.type == DisplayableConnectionsSearchResult.ConnectionType.PAST
        }
        val items = response.mapSearchResults(
            isTimeDeparture.value ?: false,
            response.contextScrollForward.isNotBlank(),
            canScrollBackward,
            noPastRowYet
        ).toMutableList()
        // Nothing to merge when both the new page and the current list are empty.
        if (items.isEmpty() && listCurrent.isEmpty()) return ArrayList()
        val pos: Int
        when (connectionType) {
            DisplayableConnectionsSearchResult.ConnectionType.FUTURE -> {
                pos = listCurrent.indexOfFirst {
                    it.type == DisplayableConnectionsSearchResult.ConnectionType.FUTURE
                }
                listCurrent.removeAt(pos)
                listCurrent.addAll(pos, items)
                _resultConnections.postValue(listCurrent)
            }
            DisplayableConnectionsSearchResult.ConnectionType.PAST -> {
                // canScrollBackward is read after handleSuccessOrError stored this response as
                // connectionsResponsePast, so it tells whether this new page has a further
                // backward context. If it does, the PAST row stays and the items go right after
                // it. If not, the PAST row is removed and the items take its place.
                pos = when {
                    canScrollBackward -> {
                        listCurrent.indexOfFirst {
                            it.type == DisplayableConnectionsSearchResult.ConnectionType.PAST
                        } + 1
                    }
                    else -> {
                        val p = listCurrent.indexOfFirst {
                            it.type == DisplayableConnectionsSearchResult.ConnectionType.PAST
                        }
                        listCurrent.removeAt(p)
                        p
                    }
                }
                // Built with canScrollForward = false so that no forward row is added inside the past
                // section.
                listCurrent.addAll(
                    pos,
                    response.mapSearchResults(
                        isTimeDeparture.value ?: false,
                        canScrollForward = false,
                        canScrollBackward = canScrollBackward,
                        isValid = noPastRowYet
                    )
                )
                _resultConnections.postValue(listCurrent)
            }
            else -> { }
        }
        return items
    }

    /**
     * Starts location updates; getLocation consumes them.
     */
    fun startLocationTracking() = locationService.startLocationUpdates()

    fun stopLocationTracking() = locationService.stopLocationUpdates()

    /**
     * With a known location the favorites are mapped with distances; without one they are mapped
     * plainly. An empty result posts an empty list plus EMPTY. A failure posts ERROR.
     */
    fun getAllFavoriteConnections() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                connectionsRepository.getFavoriteConnections(true)
            }
            if (result.isSuccess) {
                if (result.getOrThrow().isNotEmpty()) {
                    if (_location != null) {
                        _favoriteConnections.postValue(
                            ArrayList(
                                result.getOrThrow().mapFavoriteConnectionWithDistance(
                                    _location!!
                                )
                            )
                        )
                    } else {
                        _favoriteConnections.postValue(result.getOrThrow().map {
                            DisplayableFavoriteConnection.create(it)
                        })
                    }
                } else {
                    _favoriteConnections.postValue(listOf())
                    _favoriteError.postValue(SearchError.EMPTY)
                }
            }
            if (result.isFailure) _favoriteError.postValue(SearchError.ERROR)
        }
    }

    /**
     * Compares before assigning so a real change of either station resets paging. The temp fields
     * are set with the LiveData for later favorite checks.
     */
    fun setFavoriteConnection(favoriteConnection: DisplayableFavoriteConnection) {
        val departure = DisplayableStation.getDepartureStationFromFavoriteConnection(favoriteConnection)
        val arrival = DisplayableStation.getArrivalStationFromFavoriteConnection(favoriteConnection)
        checkParameterChanged(departure = departure, arrival = arrival)
        _selectedDeparture.value = departure
        _selectedArrival.value = arrival
        _tempDeparture = departure
        _tempArrival = arrival
    }

    /**
     * Favorites are appended to any station results already shown, or become the whole list. An
     * empty or failed load posts nothing.
     */
    fun getFavoriteStations() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                stationRepository.getFavoriteStops()
            }
            if (result.isSuccess) {
                if (result.getOrThrow().isNotEmpty()) {
                    val currentList = resultStations.value
                    if (currentList != null) {
                        val favoriteList = result.getOrThrow().mapFavoriteDbStationWithDistance(
                            _location
                        ).sortByDistance().addFavoriteHeader()
                        val list = currentList + favoriteList
                        _favoriteStations.postValue(favoriteList)
                        _resultStations.postValue(list)
                    } else {
                        val list = result.getOrThrow().mapFavoriteDbStationWithDistance(_location)
                            .sortByDistance().addFavoriteHeader()
                        _favoriteStations.postValue(list)
                        _resultStations.postValue(list)
                    }
                }
            }
        }
    }

    /**
     * Parses "key=value" pairs joined by "&". Keys are lowercased and values kept as given. A pair
     * without "=" maps its text to itself. A missing start_extid, dest_extid, date or time returns
     * without any change. An arrival value other than "true" or "false" leaves the mode as it is.
     */
    fun setDeepLinkValues(linkConnection: String) {
        val params = linkConnection.split("&").map {
            it.split("=")
        }.map {
            it.first().lowercase() to it.last()
        }.toMap()
        val startExtId = params["start_extid"] ?: return
        val destExtId = params["dest_extid"] ?: return
        val date = params["date"]?.toLocalDate() ?: return
        val time = params["time"]?.toLocalTime() ?: return
        val arrival = params["arrival"]
        setDate(date)
        setTime(time)
        if (arrival == "true") setTimeDeparture(1) else if (arrival == "false") setTimeDeparture(0)
        // getStation starts its own coroutine, so both station lookups run concurrently and may
        // finish in either order.
        viewModelScope.launch(Dispatchers.IO) {
            getStation(startExtId, true)
            getStation(destExtId, false)
        }
    }

    /**
     * The station is applied on Main because LiveData value assignment and checkValid need the
     * main thread. A missing station or a failed lookup shows the error row.
     */
    fun getStation(id: String, isDeparture: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                stationRepository.getStationToId(id)
            }
            if (result.isSuccess) {
                val dbStation = result.getOrNull()
                if (dbStation != null) {
                    withContext(Dispatchers.Main) {
                        val station = DisplayableStation(
                            dbStation.id,
                            name = dbStation.name,
                            parent = dbStation.parent,
                            type = "STOP",
                            lat = dbStation.latitude.toDouble(),
                            lon = dbStation.longitude.toDouble()
                        )
                        if (isDeparture) {
                            _selectedDeparture.value = station
                            _tempDeparture = station
                        } else {
                            _selectedArrival.value = station
                            _tempArrival = station
                        }
                        checkValid()
                    }
                } else {
                    handleError()
                }
            } else {
                handleError()
            }
        }
    }

    /**
     * Keeps only the header rows. Does nothing if the list was never set.
     */
    fun clear() {
        _resultConnections.value?.let {
            val list = it.toMutableList()
            list.removeAll { item ->
                item.type == DisplayableConnectionsSearchResult.ConnectionType.CONNECTION
                        || item.type == DisplayableConnectionsSearchResult.ConnectionType.FUTURE
                        || item.type == DisplayableConnectionsSearchResult.ConnectionType.PAST
                        || item.type == DisplayableConnectionsSearchResult.ConnectionType.EMPTY_ERROR
            }
            _resultConnections.value = list
        }
    }
}
