package de.fenranex.evag.efmobil.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.IGNORE
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import de.fenranex.evag.efmobil.db.models.DbStationModel

@Dao
interface StopDao {

    /**
     * IGNORE skips rows whose key already exists, and their slot in the returned list is -1.
     */
    @Insert(onConflict = IGNORE)
    fun insert(stops: List<DbStationModel>): List<Long>

    @RawQuery
    fun getStations(query: SupportSQLiteQuery): List<DbStationModel>

    /**
     * isFavorite is computed per row as stopIds != ''. A NULL stopIds yields NULL, not 0.
     */
    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite from station " +
                "where stopId = :stopId"
    )
    /**
     * Declared non-null, unlike getStationToId, so pass only ids known to exist.
     */
    fun getById(stopId: String): DbStationModel

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite from station " +
                "where stopId in (:stopIds) order by isFavorite desc, countryAreaId"
    )
    /**
     * Stations with stopIds come first, then by countryAreaId. Ids without a row are simply
     * absent.
     */
    fun getById(stopIds: List<String>): List<DbStationModel>

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite from station " +
                "where (:excludeBlacklisted = 0 or isDisabled = 0)"
    )
    /**
     * With true, only rows with isDisabled = 0 are returned. With false, every row is returned.
     */
    fun getAll(excludeBlacklisted: Boolean = true): List<DbStationModel>

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite from station " +
                "where stopId = :stationId"
    )
    suspend fun getStationToId(stationId: String): DbStationModel?

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite " +
                "from station " +
                "where (:excludeBlacklisted = 0 or isDisabled = 0) " +
                "and (length(ortzusatzDe) > 0) and isFavorite = 1 " +
                " order by orderingInList asc"
    )
    /**
     * Same as getAllFavorites, but also requires a non-empty ortzusatzDe.
     */
    suspend fun getFavorites(excludeBlacklisted: Boolean = true): List<DbStationModel>


    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite " +
                "from station " +
                "where (:excludeBlacklisted = 0 or isDisabled = 0) " +
                "and isFavorite = 1 order by orderingInList asc"
    )
    suspend fun getAllFavorites(excludeBlacklisted: Boolean = true): List<DbStationModel>

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite " +
                "from station " +
                "where (:excludeBlacklisted = 0 or isDisabled = 0) " +
                "and isFavorite = 1 order by orderingInList asc"
    )
    /**
     * Same query as getAllFavorites.
     */
    suspend fun getAllFavoritesOrdered(excludeBlacklisted: Boolean = true): List<DbStationModel>

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite " +
                "from station " +
                "where isFavorite = 1 " +
                "and (stopName like '%' || :searchQuery || '%' or ortzusatzDe like '%' || :searchQuery || '%') " +
                "order by orderingInList asc"
    )
    /**
     * Matches the term anywhere in stopName or ortzusatzDe, case-insensitively for ASCII. Disabled
     * stations are not filtered out. % and _ in searchQuery act as LIKE wildcards.
     */
    suspend fun searchAllFavoritesOrdered(searchQuery: String): List<DbStationModel>

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite " +
                "from station " +
                "where (:excludeBlacklisted = 0 or isDisabled = 0) " +
                "and stopId = :stationId"
    )
    suspend fun getFavorite(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite " +
                "from station " +
                "where (:excludeBlacklisted = 0 or isDisabled = 0) " +
                "and stopId = :stationId"
    )
    suspend fun getStation(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel

    @Transaction
    @Query(
        "select *, stopIds != '' as isFavorite, ST_DISTANCE_SPHERE(latLon, POINT(:lat, :lon)) " +
                "from station " +
                "where (:excludeBlacklisted = 0 or isDisabled = 0) " +
                "and (:excludeFavorites = 0 or isFavorite = 0) " +
                "order by ST_DISTANCE_SPHERE(latLon, POINT(:lat, :lon)) asc limit :limit"
    )
    /**
     * Returns at most limit stations (9 by default), nearest first. By default, disabled stations
     * and favorites are excluded.
     */
    suspend fun getClosestTo(
        lat: Float,
        lon: Float,
        limit: Int = 9,
        excludeBlacklisted: Boolean = true,
        excludeFavorites: Boolean = true
    ): List<DbStationModel>

    @Transaction
    @Query(
        "select MAX(orderingInList) from station where isFavorite = 1"
    )
    /**
     * Yields the largest orderingInList among current favorites.
     */
    fun getNextFavoritesIndex(): Int

    @Query(
        "update station " +
                "set isFavorite = :isFavorite " +
                "where stopId = :stationId"
    )
    /**
     * Returns the number of rows changed, which is 0 when stationId is unknown.
     */
    suspend fun markFavorite(isFavorite: Boolean, stationId: String): Int

    /**
     * Removes every station, favorites included.
     */
    @Query("delete from station")
    fun delete(): Int

    @Transaction
    @Query("select * from station where isDisabled = 1")
    fun getBlacklistedStops(): List<DbStationModel>

    /**
     * An empty list matches no row.
     */
    @Query("delete from station where stopId in  (:stopIds)")
    fun deleteById(stopIds: List<String>)
}
