package de.fenranex.evag.efmobil.util

import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One stations job and one route job exist for the whole process, so a new call replaces any
 * earlier caller's loop.
 */
object Update {
    private var stationsJob: Job? = null
    private var routesJob: Job? = null

    /**
     * This method periodically updates the given stations with each interval.
     * @param scope The [CoroutineScope] to launch the coroutine in
     * @param stations The list of [DisplayableNearByStation] to be operated on
     * @param doUpdate A lambda function used to handle a produced list of [DisplayableNearByStation]
     *
     */
    fun stationsQuietly(
        scope: CoroutineScope,
        stations: ArrayList<DisplayableNearByStation>,
        doUpdate: (ArrayList<DisplayableNearByStation>) -> Unit
    ) {
        // Cancellation is cooperative, so the old loop may still finish its current step while the
        // new one starts.
        if (stationsJob?.isActive == true) stationsJob?.cancel()

        stationsJob = scope.launch {
            // The same list instance is emitted each time, so doUpdate always receives the
            // caller's list.
            flowOf(stations)
                .catch { emit(stations) } // Handle errors with a fallback
                .cancellable()
                .emitPeriodic()
                .collectLatest { updatedStations ->
                    updatedStations.forEach {
                        // Only extended stations are logged, but every station is passed to
                        // doUpdate.
                        if (it.isExtended) {
                            Timber.tag(STATIONS_UPDATE_DEBUG_TAG).d("Updates started ${it.name}.")
                        }
                    }
                    doUpdate.invoke(updatedStations)
                }
        }
    }

    fun routeQuietly(
        scope: CoroutineScope,
        journeyId: String,
        doUpdate: (journeyId: String) -> Unit
    ) {
        if (routesJob?.isActive == true) routesJob?.cancel()
        routesJob = scope.launch {
            flowOf(journeyId)
                .catch { emit(journeyId) } // Handle errors with a fallback
                .cancellable()
                .emitPeriodic()
                .collectLatest { updatedRouteId ->
                    Timber.tag(ROUTE_UPDATE_DEBUG_TAG)
                        .d("Route updates started Id::$updatedRouteId.")
                    // catch only covers upstream failures; an exception thrown here ends the job.
                    doUpdate.invoke(updatedRouteId)
                }
        }
    }

    fun cancelAll() {
        stationsJob?.run {
            cancel()
            Timber.tag(STATIONS_UPDATE_DEBUG_TAG).d("Updates cancelled.")
        }
        routesJob?.run {
            cancel()
            Timber.tag(ROUTE_UPDATE_DEBUG_TAG).d("Updates cancelled.")
        }
        // Cleared so the next isActive check sees null.
        stationsJob = null
        routesJob = null
    }
}
