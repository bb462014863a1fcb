/*
 * Gives callers one place to read stations from the local cache and to fetch station and blacklist
 * updates from the middleware API. Cache reads pass the caller's arguments straight through, with
 * coordinates narrowed from Double to Float on the way. Both remote calls send a formatted
 * modified-since date when one is given and otherwise ask without it. Station results come back
 * wrapped by RemoteSource as a Resource, while the blacklist comes back as a raw RxJava Single, so
 * the two report errors differently. The class keeps no state beyond the injected api and cache.
 */
package de.fenranex.evag.efmobil.repository

import android.location.Location
import de.fenranex.evag.efmobil.api.EvagMiddlewareApi
import de.fenranex.evag.efmobil.api.models.Stop
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.di.LocalCache
import de.fenranex.evag.efmobil.di.module.MiddlewareApi
import de.fenranex.evag.efmobil.util.DateConstants
import de.fenranex.evag.efmobil.util.RemoteSource
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

class StationRepository @Inject internal constructor(
        @MiddlewareApi
        private val api: EvagMiddlewareApi,
        private val cache: LocalCache
) {

    suspend fun getNearBy(location: Location): List<DbStationModel> {
        // Location gives Double degrees, and toFloat keeps only about seven significant digits, so
        // the cache query sees slightly rounded coordinates.
        return cache.getStopsNearBy(location.latitude.toFloat(), location.longitude.toFloat())
    }

    suspend fun getNearByAndFavorites(location: Location): List<DbStationModel> {
        return cache.getNearByAndFavorites(location.latitude.toFloat(), location.longitude.toFloat())
    }

    suspend fun getLatestApiStations(ifModifiedSince: Date?): BaseViewModel.Resource<List<Stop>> {
        return if (ifModifiedSince != null) {
            // A non-null date is turned into text with DateConstants.DATE_TIME_FORMAT before it
            // reaches the API; a null date takes the other branch, which calls getStations with no
            // argument.
            RemoteSource.launchResult {api.getStations(DateConstants.DATE_TIME_FORMAT.format(ifModifiedSince))  }
        } else {
            RemoteSource.launchResult { api.getStations() }
        }
    }

    /**
     * Mark station directly as favorite
     *
     * @param station station to mark as favorite or not favorite
     */
    suspend fun markStationFavorite(station: DbStationModel) {
        // Both branches pass the same value as station.isFavorite, and only the id and that flag
        // reach the cache, so other changed fields of station are not written.
        if (station.isFavorite) {
            cache.markFavorite(true, station.id)
        } else {
            cache.markFavorite(false, station.id)
        }
    }

    suspend fun getAllFavoriteStations(excludeBlacklisted: Boolean = true): List<DbStationModel> {
        return cache.getAllFavoriteStations(excludeBlacklisted)
    }


    /**
     * Return a favorite from the db with id as [stationId] or null.
     */
    suspend fun getFavoriteStation(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel? {
        return cache.getFavoriteStation(excludeBlacklisted, stationId)
    }
    /**
     * Return a station from the db with id [stationId] or null.
     */
    suspend fun getStation(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel? {
        return cache.getStation(excludeBlacklisted, stationId)
    }

    suspend fun getStationToId(stationId: String): DbStationModel? {
        return cache.getStationToId(stationId)
    }

    /**
     * Unlike most methods here this is not suspend, so the cache call runs on the caller's thread;
     * the default empty list is passed to the cache as is.
     */
    fun getStops(stopIds: List<String> = listOf()): List<DbStationModel> {
        return cache.getStops(stopIds)
    }

    suspend fun getFavoriteStops(excludeBlacklisted: Boolean = true): List<DbStationModel> {
        return cache.getAllFavoriteStopsOrdered(excludeBlacklisted)
    }

    suspend fun searchFavorites(searchQuery: String): List<DbStationModel> {
        return cache.searchFavoriteStopsOrdered(searchQuery)
    }

    fun getBlacklistedStops(): List<DbStationModel> {
        return cache.getBlacklistedStops()
    }


    /**
     * Not wrapped in RemoteSource, so failures reach the caller through the Single instead of a
     * Resource.
     */
    fun getLatestStopsBlacklist(ifModifiedSince: Date?): Single<List<String>> {
        return if (ifModifiedSince != null) {
            api.getStopsBlacklist(DateConstants.DATE_TIME_FORMAT.format(ifModifiedSince))
        } else {
            api.getStopsBlacklist()
        }
    }
}
