/*
 * Builds nearby stations with their departures by chaining device location, station lookup and
 * per-station departure loading. getStationsWithDepartures drives the flow, and
 * mapDeparturesToStations fetches each station's departures concurrently and writes the outcome
 * onto the station objects. Failures become nulls, issue codes or empty lists instead of
 * exceptions, so each shown path of the top-level call returns Result.success.
 */
package de.fenranex.evag.efmobil.domain.usecase.departures

import android.location.Location
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.di.module.ApplicationScope
import de.fenranex.evag.efmobil.repository.DeparturesRepository
import de.fenranex.evag.efmobil.repository.StationRepository
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.mapWithDistance
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import timber.log.Timber

class DeparturesUseCaseImpl @Inject constructor(
    @ApplicationScope val appScope: CoroutineScope,
    private val locationService: LocationService,
    private val stationRepository: StationRepository,
    private val departuresRepository: DeparturesRepository,
) : DeparturesUseCase {

    /**
     * Any exception from the location service becomes null, which getStationsWithDepartures
     * answers with an empty list.
     */
    override suspend fun getLocation(): Location? = runCatching {
        locationService.getLocationWithUpdate()
    }.getOrNull()

    // At most three stations are returned; an empty station list yields null
    override suspend fun getStationsForLocation(location: Location): List<DisplayableNearByStation>? =
        runCatching {
            // Exceptions from the repository or from distance mapping also produce null, which the
            // caller turns into the outside-of-bounds item.
            stationRepository.getNearByAndFavorites(location).mapWithDistance(location).take(3).ifEmpty { null }
        }.getOrNull()

    override suspend fun getDeparturesFor(station: DisplayableNearByStation): List<DisplayableDeparture>? {
        // The repository call sits outside runCatching, so its exceptions reach the caller; only a
        // failing mapping of the response returns null.
        val response = departuresRepository.getDepartures(station.id)
        return runCatching {
            DisplayableDeparture.mapDepartures(response)
        }.getOrNull()
    }

    /**
     * Each station is fetched in its own async job on appScope, and awaitAll keeps the input
     * order; stations are mutated in place and returned.
     */
    private suspend fun mapDeparturesToStations(nearbyStations: List<DisplayableNearByStation>): List<DisplayableNearByStation> {
        return nearbyStations
            .map { station ->
                appScope.async {
                    val result = runCatching {
                        getDeparturesFor(station)
                    }
                    result.onSuccess { departures ->
                        when {
                            // A null list means the mapping failed, so the station is flagged with
                            // issue code 500 and given no departures.
                            departures == null -> {
                                station.departures = null
                                station.issueCode = 500
                            }

                            departures.isEmpty() -> {
                                station.departures = emptyList()
                                station.issueCode = null
                            }

                            else -> {
                                station.departures = departures
                                station.issueCode = null
                            }
                        }
                    }
                    // Repository exceptions land here through runCatching and get the same 500
                    // flag as a failed mapping.
                    result.onFailure { exception ->
                        Timber.e("Unexpected error fetching departures for station ${station.name}: $exception")
                        station.departures = null
                        station.issueCode = 500
                    }
                    station
                }
            }
            .awaitAll()
    }

    override suspend fun getStationsWithDepartures(): Result<List<DisplayableNearByStation>> {
        return try {
            val location = getLocation() ?: return Result.success(emptyList())
            // This item is built before the lookup and is returned alone when no stations come
            // back; for example, an empty lookup gives a one-element list.
            val outSideOfVmtBounds = DisplayableNearByStation.createOutsideVmtStateItem()
            val nearbyStations = getStationsForLocation(location) ?: return Result.success(
                listOf(outSideOfVmtBounds)
            )
            val stationsWithDepartures = mapDeparturesToStations(nearbyStations = nearbyStations)
            Result.success(stationsWithDepartures)
        } catch (exception: Exception) {
            // Logged exceptions are reported as an empty success, which callers cannot tell apart
            // from having no location.
            Timber.e("Error fetching stations and departures: ${exception.message}")
            Result.success(emptyList())
        }
    }
}
