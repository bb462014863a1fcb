/*
 * Keeps the main activity's shared state as pairs of a private MutableLiveData and a public
 * read-only LiveData. The report loads run their Parse queries on the IO dispatcher and publish
 * with postValue. The set… methods and the early re-emit path write value directly, so they belong
 * on the main thread. Parse queries need the configuration that initParse installs, so it has to
 * run before either load. Unread state hangs on one stored time: getShortTermNews reads it,
 * saveNewsTimestamp writes it, and setAllNewsRead only clears the in-memory flags and badge.
 */
package de.fenranex.evag.efmobil

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseQuery
import dagger.hilt.android.lifecycle.HiltViewModel
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.di.AnalyticsHelper
import de.fenranex.evag.efmobil.di.LocalCache
import de.fenranex.evag.efmobil.di.PushManager
import de.fenranex.evag.efmobil.di.module.AppPrefs
import de.fenranex.evag.efmobil.di.module.IoDispatcher
import de.fenranex.evag.efmobil.domain.usecase.ticket.ReplaceTicketsUseCaseImpl
import de.fenranex.evag.efmobil.repository.PushRepository
import de.fenranex.evag.efmobil.repository.StationRepository
import de.fenranex.evag.efmobil.ui.news.longterm.LongTermReport
import de.fenranex.evag.efmobil.ui.news.shortterm.ShortTermReport
import de.fenranex.evag.efmobil.util.PrefConstants
import de.fenranex.evag.efmobil.util.addTwitterItem
import de.fenranex.evag.efmobil.util.addWebItem
import de.fenranex.evag.efmobil.util.mapStopsKeepFavorites
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber
import java.time.LocalDateTime
import java.util.Date
import javax.inject.Inject

/**
 * Activity-wide state: the reports and their unread badge, analytics, and the refreshes that run
 * at every start (stations, tickets).
 */
@HiltViewModel
class MainActivityViewModel @Inject constructor(
    @AppPrefs private val preferences: SharedPreferences,
    val pushRepository: PushRepository,
    private val pushManager: PushManager,
    private val stationRepository: StationRepository,
    private val localCache: LocalCache,
    private val replaceTicketsUseCase: ReplaceTicketsUseCaseImpl,
    private val analyticsHelper: AnalyticsHelper,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel() {

    /**
     * The list page's list: on success, the reports with the Twitter row that addTwitterItem adds.
     */
    private val _shortTermNews = MutableLiveData<List<ShortTermReport>>()
    val shortTermNews: LiveData<List<ShortTermReport>> = _shortTermNews
    /**
     * Success carries the reports without the Twitter row; Error carries a string resource id for
     * the message.
     */
    private val _shortTermNewsState = MutableLiveData<Resource<List<ShortTermReport>>>()
    val shortTermNewsState: LiveData<Resource<List<ShortTermReport>>> = _shortTermNewsState
    /**
     * Set true only after a successful refresh, and stays true until setShortTermNewsNotUpdated
     * clears it.
     */
    private val _shortTermNewsUpdated = MutableLiveData<Boolean>()
    val shortTermNewsUpdated: LiveData<Boolean> = _shortTermNewsUpdated

    /**
     * Null until the first long-term load finishes, either way; after that it holds the reports
     * with the row addWebItem adds.
     */
    private val _longTermNews = MutableLiveData<List<LongTermReport>?>()
    val longTermNews: LiveData<List<LongTermReport>?> = _longTermNews
    /**
     * True after a successful refresh, until setLongTermNewsNotUpdated resets it.
     */
    private val _longTermNewsUpdated = MutableLiveData<Boolean?>()
    val longTermNewsUpdated: LiveData<Boolean?> = _longTermNewsUpdated

    /**
     * Three writers: the short-term load (true when any fetched report is unread), setBadgeState,
     * and setAllNewsRead (false).
     */
    private val _badgeActive = MutableLiveData<Boolean?>()
    val badgeActive: LiveData<Boolean?> = _badgeActive

    private var _inNotificationsFragment = false
    val inNotificationsFragment: Boolean get() = _inNotificationsFragment

    /**
     * Each assignment, including the one through setAnalyticsScreenName, is passed on to the
     * analytics helper; the initial empty string is not.
     */
    var analyticsScreenName: String = ""
        set(value) {
            field = value
            analyticsHelper.setScreenName(value)
        }

    /**
     * The Parse configuration is built from the application context, which outlives any activity
     * that passes itself in.
     */
    fun initParse(context: Context) {
        // The server comes from the system property evag.parse.url when it is set, else from
        // PARSE_SERVER.
        Parse.initialize(
            Parse.Configuration.Builder(context.applicationContext)
                .applicationId(PARSE_APPLICATION_ID)
                .server(System.getProperty("evag.parse.url", PARSE_SERVER))
                .build()
        )
    }

    /**
     * A refresh asks the server; otherwise the reports already loaded are handed out again, and
     * the server is asked only when there are none yet.
     */
    fun getShortTermNews(isRefresh: Boolean, context: Context) {
        // Read here on the calling thread before anything is launched, which is why the cache
        // check uses value and not a posted value.
        val loaded = _shortTermNews.value
        if (!isRefresh && loaded != null) {
            // Setting the same list again makes active observers receive it once more, without a
            // query.
            _shortTermNews.value = loaded
            return
        }
        viewModelScope.launch(ioDispatcher) {
            // The stored epoch millis become a LocalDateTime in the device zone; a missing or zero
            // value gives null, and that null is what each report is built with.
            val lastRead = preferences.getLong(PrefConstants.LAST_TWEET_CREATED, 0L)
                .takeIf { it > 0 }?.let { LocalDateTime.ofInstant(Date(it).toInstant(), java.time.ZoneId.systemDefault()) }
            runCatching {
                // Newest first by tweetCreatedAt. find() blocks, which is why this runs on
                // ioDispatcher; any exception from the query or the mapping ends up in onFailure.
                ParseQuery.getQuery<ParseObject>(SHORT_TERM_CLASS)
                    .orderByDescending("tweetCreatedAt")
                    .find()
                    .map { ShortTermReport.fromParseObject(it, lastRead, context) }
            }.onSuccess { reports ->
                // The list page starts with the Twitter row; the dashboard tile shows the reports only.
                _shortTermNews.postValue(reports.addTwitterItem())
                _shortTermNewsState.postValue(Resource.Success(reports))
                // For example, three fetched reports with one unread turn the badge on.
                _badgeActive.postValue(reports.any { it.isUnread })
                // A plain first load leaves the refresh flag untouched.
                if (isRefresh) _shortTermNewsUpdated.postValue(true)
            }.onFailure {
                // Failures are only logged at debug level; the badge and the refresh flag keep
                // their values.
                Timber.d(it, "Short-term reports failed")
                // Handing out the list again ends a pull to refresh; with none yet the Twitter row stays.
                _shortTermNews.postValue(_shortTermNews.value ?: emptyList<ShortTermReport>().addTwitterItem())
                // The UI gets the general API error message as a resource id, not the exception.
                _shortTermNewsState.postValue(Resource.Error(R.string.general_api_error))
            }
        }
    }

    fun setShortTermNewsNotUpdated() {
        // Written with value, so this must be called on the main thread.
        _shortTermNewsUpdated.value = false
    }

    /**
     * Same cache-or-fetch rule as getShortTermNews, but no ordering is requested and there is no
     * unread or badge handling.
     */
    fun getLongTermNews(isRefresh: Boolean) {
        val loaded = _longTermNews.value
        if (!isRefresh && loaded != null) {
            _longTermNews.value = loaded
            return
        }
        viewModelScope.launch(ioDispatcher) {
            runCatching {
                ParseQuery.getQuery<ParseObject>(LONG_TERM_CLASS).find().map { LongTermReport.fromParseObject(it) }
            }.onSuccess { reports ->
                _longTermNews.postValue(reports.addWebItem())
                // As with short-term reports, only a refresh sets the updated flag.
                if (isRefresh) _longTermNewsUpdated.postValue(true)
            }.onFailure {
                Timber.d(it, "Long-term reports failed")
                // The long-term page has no pull to refresh to end; with no reports loaded yet, it
                // still gets its web row.
                _longTermNews.postValue(_longTermNews.value ?: emptyList<LongTermReport>().addWebItem())
            }
        }
    }

    fun setLongTermNewsNotUpdated() {
        _longTermNewsUpdated.value = false
    }

    fun setBadgeState(hasUnreadNews: Boolean) {
        // Overrides the badge without touching the reports' unread flags.
        _badgeActive.value = hasUnreadNews
    }

    fun setInNotificationsFragment(inNotificationsFragment: Boolean) {
        _inNotificationsFragment = inNotificationsFragment
    }

    /**
     * Changes memory only. The stored last-read time moves only through saveNewsTimestamp.
     */
    fun setAllNewsRead() {
        _shortTermNews.value?.let { reports ->
            _shortTermNews.value = reports.map { it.copy(isUnread = false) }
        }
        // The badge goes off even when no list is loaded yet.
        _badgeActive.value = false
    }

    /**
     * Stores the time of the newest report shown, so only later ones count as unread.
     */
    fun saveNewsTimestamp() {
        // Takes the latest createdAt among the loaded items, skipping nulls. For example, reports
        // from 09:00 and 10:30 store 10:30.
        val newest = _shortTermNews.value?.mapNotNull { it.createdAt }?.maxOrNull()
        // With no list or no dated item, the current time is stored instead.
        val millis = newest?.atZone(java.time.ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
            ?: System.currentTimeMillis()
        // The edit is applied with the preferences default, asynchronously, without waiting for
        // the write.
        preferences.edit { putLong(PrefConstants.LAST_TWEET_CREATED, millis) }
    }

    fun clearPush() {
        pushManager.clearAllPush()
    }

    fun setTutorialShown() {
        preferences.edit { putBoolean(PrefConstants.TUTORIAL_SHOWN, true) }
    }

    /**
     * The var analyticsScreenName already has a JVM setter setAnalyticsScreenName(String), so this
     * function needs another JVM name to avoid the clash.
     */
    @JvmName("logAnalyticsScreenName")
    fun setAnalyticsScreenName(analyticsName: String) {
        analyticsScreenName = analyticsName
    }

    fun setFirebaseEventLog(firebaseEventLogName: String, bundle: Bundle) {
        analyticsHelper.setFirebaseEvent(firebaseEventLogName, bundle)
    }

    /**
     * Asks for the stations changed since the last update; when there are, the stop table is
     * replaced by them, with the no-service list applied and the favourites kept.
     */
    fun updateStations() {
        viewModelScope.launch(ioDispatcher) {
            // A stored 0 means no update yet, so null is passed and the repository gets no
            // since-date.
            val lastUpdate = preferences.getLong(PrefConstants.LAST_STOP_UPDATE, 0L).takeIf { it > 0 }?.let { Date(it) }
            val stations = stationRepository.getLatestApiStations(lastUpdate)
            // On any other result, the stop table and the stored update time stay as they were, so
            // the next call asks from the same point again.
            if (stations !is Resource.Success) return@launch
            // blockingGet waits on the IO thread. If the no-service request fails, every stop is
            // stored unflagged and the update still goes on.
            val noService = runCatching { stationRepository.getLatestStopsBlacklist(null).blockingGet() }
                .getOrDefault(emptyList()).toSet()
            // For example, a station whose id is in the no-service set is stored with
            // isBlacklisted true.
            val stops = DbStationModel.createList(stations.data)
                .map { it.copy(isBlacklisted = it.id in noService) }
                .mapStopsKeepFavorites(localCache)
            // The whole table is cleared first, so stops absent from this answer are gone
            // afterwards.
            localCache.deleteAllStops()
            localCache.insertAll(stops)
            // Written only after the insert, so an exception earlier in this block keeps the old
            // since-date.
            preferences.edit { putLong(PrefConstants.LAST_STOP_UPDATE, System.currentTimeMillis()) }
        }
    }

    fun replaceTicketsUpdate() {
        viewModelScope.launch(ioDispatcher) {
            // Runs on the IO dispatcher; its outcome is not observed here.
            replaceTicketsUseCase.replaceTickets(isUpdate = true)
        }
    }

    /**
     * The Parse application id, the default server, and the two Parse class names the report loads
     * query.
     */
    private companion object {
        const val PARSE_APPLICATION_ID = "efmobil"
        const val PARSE_SERVER = "https://transit-api.example/parse/"
        const val SHORT_TERM_CLASS = "ShortTermReport"
        const val LONG_TERM_CLASS = "LongTermReport"
    }
}
