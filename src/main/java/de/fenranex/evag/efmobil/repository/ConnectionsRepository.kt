/*
 * Sends connection searches to the middleware API along with the system language, and keeps
 * favorite connections in the local cache. The favorite methods that take stations key a
 * connection by its departure and arrival ids. Each id is the station's extId when set and its id
 * otherwise, so the same pair of stations always resolves to the same stored record.
 */
package de.fenranex.evag.efmobil.repository

import de.fenranex.evag.efmobil.api.EvagMiddlewareApi
import de.fenranex.evag.efmobil.api.models.ConnectionsRequest
import de.fenranex.evag.efmobil.api.models.ConnectionsResponse
import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel
import de.fenranex.evag.efmobil.di.LocalCache
import de.fenranex.evag.efmobil.di.module.MiddlewareApi
import de.fenranex.evag.efmobil.ui.models.DisplayableStation
import de.fenranex.evag.efmobil.util.LocaleUtil
import javax.inject.Inject

class ConnectionsRepository @Inject constructor(
    @MiddlewareApi private val api: EvagMiddlewareApi,
    private val cache: LocalCache
) {

    suspend fun getConnections(request: ConnectionsRequest): ConnectionsResponse {
        return api.getConnections(request, LocaleUtil.getSystemLanguage())
    }

    suspend fun addFavoriteConnection(departureStation: DisplayableStation, arrivalStation: DisplayableStation) {
        // extId wins over id. This method, removeFavoriteConnection and checkIsFavorite must all
        // resolve ids the same way, or a saved favorite would not be found again.
        val departureStationId = departureStation.extId ?: departureStation.id
        val arrivalStationId = arrivalStation.extId ?: arrivalStation.id

        // A missing parent becomes an empty string and a missing lat or lon becomes 0.0. A station
        // without coordinates is therefore stored at 0.0, 0.0.
        cache.addConnectionFavorite(
            DbConnectionsFavoriteModel(
                departureId = departureStationId,
                arrivalId = arrivalStationId,
                departureStop = departureStation.name,
                departureCity = departureStation.parent ?: "",
                arrivalStop = arrivalStation.name,
                arrivalCity = arrivalStation.parent ?: "",
                departureLatitude = departureStation.lat ?: 0.0,
                departureLongitude = departureStation.lon ?: 0.0,
                arrivalLatitude = arrivalStation.lat ?: 0.0,
                arrivalLongitude = arrivalStation.lon ?: 0.0
            )
        )
    }

    suspend fun removeFavoriteConnection(departureStation: DisplayableStation, arrivalStation: DisplayableStation) {
        val departureStationId = departureStation.extId ?: departureStation.id
        val arrivalStationId = arrivalStation.extId ?: arrivalStation.id
        // The stored record is fetched by its id pair first, and that record is then handed to
        // deleteFavorite.
        cache.deleteFavorite(cache.getFavoriteConnection(departureStationId, arrivalStationId))
    }

    /**
     * The ids are used as given, with no extId fallback, so they must match the departureId and
     * arrivalId of the stored record.
     */
    suspend fun removeFavoriteConnectionAtId(departureId: String, arrivalId: String) {
        cache.deleteFavorite(cache.getFavoriteConnection(departureId, arrivalId))
    }

    suspend fun checkIsFavorite(departureStation: DisplayableStation, arrivalStation: DisplayableStation): Boolean {
        val departureStationId = departureStation.extId ?: departureStation.id
        val arrivalStationId = arrivalStation.extId ?: arrivalStation.id

        return cache.isFavoriteConnection(departureStationId, arrivalStationId)
    }

    /**
     * ordered is passed straight to the cache, which decides the sort order.
     */
    suspend fun getFavoriteConnections(ordered: Boolean) = cache.getFavoriteConnections(ordered)
}
