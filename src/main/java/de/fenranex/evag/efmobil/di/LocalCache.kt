/*
 * Serves station and favorite-connection data from local storage through two DAOs, and most
 * methods pass their arguments straight through. The nearby lookups are the exception: they
 * re-sort the DAO's candidates by true distance to the given point and cap the result. Free-text
 * station search builds a raw SQLite query at run time, with one condition and two bound arguments
 * per search term. A favorite-connection lookup returns an invalid model from
 * DbConnectionsFavoriteModel.createInvalid() instead of null.
 */
package de.fenranex.evag.efmobil.di

import androidx.sqlite.db.SimpleSQLiteQuery
import de.fenranex.evag.efmobil.db.dao.FavoriteConnectionsDao
import de.fenranex.evag.efmobil.db.dao.StopDao
import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.util.locationFrom
import de.fenranex.evag.efmobil.util.locationFromCoordinates
import javax.inject.Inject

class LocalCache @Inject constructor(
    private val stopDao: StopDao,
    private val favoriteConnectionsDao: FavoriteConnectionsDao
) {

    suspend fun getStopsNearBy(lat: Float, lon: Float): List<DbStationModel> {
        // The DAO supplies the candidate rows, and their order is not relied on here; the next
        // step reorders them using locationFrom and distanceTo.
        val stopsInBoundingBox = stopDao.getClosestTo(lat, lon, 50)

        // sort by actual distance to the given coordinates
        val stopsInRadius = stopsInBoundingBox.sortedBy { station ->
            locationFrom(station).distanceTo(locationFromCoordinates(lat, lon))
        }

        // This keeps at most the nine nearest stops. For example, 12 candidates yield the first 9
        // after sorting, while 5 candidates are returned as they are.
        return if (stopsInRadius.size > 9) {
            stopsInRadius.subList(0, 9)
        } else {
            stopsInRadius
        }
    }

    suspend fun getNearByAndFavorites(lat: Float, lon: Float): List<DbStationModel> {
        val stationsInBoundingBox = getStopsNearBy(lat, lon)
        val favorites = getAllFavoriteStations()

        // Favorites, sorted by their own distance, come before the nearby stops. The two lists are
        // concatenated without removing duplicates, so a station that is both a favorite and
        // nearby appears in both parts.
        return favorites.sortedBy { station ->
            locationFrom(station).distanceTo(locationFromCoordinates(lat, lon))
        } + stationsInBoundingBox
    }

    /**
     * An empty list, which is also the default, means every stop rather than none.
     */
    fun getStops(stopIds: List<String> = emptyList()): List<DbStationModel> {
        return if (stopIds.isEmpty()) {
            stopDao.getAll()
        } else {
            stopDao.getById(stopIds)
        }
    }

    fun searchStops(query: List<String>): List<DbStationModel> {
        return stopDao.getStations(buildQuery(query))
    }

    private fun buildQuery(queryList: List<String>): SimpleSQLiteQuery {
        // For ["Dom", "Platz"] this gives " WHERE (name LIKE ? OR parent LIKE ?) AND (name LIKE ?
        // OR parent LIKE ?)", so a row must match every term in either column.
        val where = queryList.joinToString(separator = " AND ", prefix = " WHERE ", transform = {
            "(name LIKE ? OR parent LIKE ?)"
        })
        // each search term is bound twice: once for name, once for parent
        val bindArgs = queryList.flatMap { query -> listOf("%$query%", "%$query%") }.toTypedArray()
        // Rows whose parent equals 'Erfurt' sort first, because the comparison is true for them.
        // After that, rows are ordered by name and then by parent.
        val newQuery = "SELECT * FROM stations$where ORDER BY parent == 'Erfurt' DESC, name, parent"
        return SimpleSQLiteQuery(newQuery, bindArgs)
    }

    fun getBlacklistedStops(): List<DbStationModel> {
        return stopDao.getBlacklistedStops()
    }

    fun getStop(stopId: String): DbStationModel? {
        return stopDao.getById(stopId)
    }

    fun deleteAllStops() {
        stopDao.delete()
    }

    fun insertAll(stopList: List<DbStationModel>) {
        stopDao.insert(stopList)
    }

    suspend fun markFavorite(isFavorite: Boolean, stationId: String) {
        stopDao.markFavorite(isFavorite, stationId)
    }

    suspend fun getAllFavoriteStations(excludeBlacklisted: Boolean = true): List<DbStationModel> {
        return stopDao.getAllFavorites(excludeBlacklisted)
    }

    suspend fun getFavoriteStation(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel? {
        return stopDao.getFavorite(excludeBlacklisted, stationId)
    }

    suspend fun getStation(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel? {
        return stopDao.getStation(excludeBlacklisted, stationId)
    }

    suspend fun getStationToId(stationId: String): DbStationModel? {
        return stopDao.getStationToId(stationId)
    }

    suspend fun getFavoriteStops(excludeBlacklisted: Boolean = true): List<DbStationModel> {
        return stopDao.getFavorites(excludeBlacklisted)
    }

    suspend fun getAllFavoriteStopsOrdered(excludeBlacklisted: Boolean = true): List<DbStationModel> {
        return stopDao.getAllFavoritesOrdered(excludeBlacklisted)
    }

    suspend fun searchFavoriteStopsOrdered(searchQuery: String): List<DbStationModel> {
        return stopDao.searchAllFavoritesOrdered(searchQuery)
    }

    suspend fun getFavoriteConnections(ordered: Boolean = true): List<DbConnectionsFavoriteModel> {
        return if (ordered) {
            favoriteConnectionsDao.getAllOrdered()
        } else {
            favoriteConnectionsDao.getAll()
        }
    }

    suspend fun deleteFavorite(favorite: DbConnectionsFavoriteModel) {
        favoriteConnectionsDao.delete(favorite)
    }

    suspend fun addConnectionFavorite(favorite: DbConnectionsFavoriteModel): Long {
        return favoriteConnectionsDao.insert(favorite)
    }

    suspend fun updateFavoriteConnections(favorites: List<DbConnectionsFavoriteModel>): Int {
        return favoriteConnectionsDao.updateFavorites(favorites)
    }



    suspend fun getFavoriteConnection(departureId: String, arrivalId: String): DbConnectionsFavoriteModel {
       // Only a result of exactly 1 counts as a favorite; any other value, such as 0, is treated
       // as not a favorite.
       val isFavorite =  favoriteConnectionsDao.isFavorite(departureId, arrivalId) == 1

        return  if (isFavorite)  {
            // If the row vanishes between the two DAO calls, the invalid model is returned here
            // too, so this method never returns null.
            favoriteConnectionsDao.getById(departureId, arrivalId) ?: DbConnectionsFavoriteModel.createInvalid()
        } else {
            DbConnectionsFavoriteModel.createInvalid()
        }
    }

    suspend fun isFavoriteConnection(departureId: String, arrivalId: String): Boolean {
        return favoriteConnectionsDao.isFavorite(departureId, arrivalId) == 1
    }
}
