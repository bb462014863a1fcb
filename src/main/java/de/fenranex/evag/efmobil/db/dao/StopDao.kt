/*
 * A Room DAO for the stations table. It covers the bulk insert used for seeding, lookups by id,
 * favourite listings and search, the nearest-station query, favourite flag updates and deletes.
 * Most reads take excludeBlacklisted, which defaults to true and is bound as 0 or 1, so
 * (:excludeBlacklisted = 0 or is_blacklisted = 0) drops rows with is_blacklisted = 1. Methods
 * without suspend block the caller, and by default Room rejects them on the main thread.
 */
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
     * IGNORE leaves an existing row with the same key untouched, and the returned list holds -1
     * for each skipped row.
     */
    @Insert(onConflict = IGNORE)
    fun insert(stops: List<DbStationModel>): List<Long>

    /**
     * The caller supplies the SQL; Room cannot check it at compile time, and the result columns
     * must map onto DbStationModel.
     */
    @RawQuery
    fun getStations(query: SupportSQLiteQuery): List<DbStationModel>

    /**
     * isFavorite is the stored favourite flag.
     */
    @Transaction
    @Query(
        "select * from stations " +
                "where id = :stopId"
    )
    fun getById(stopId: String): DbStationModel

    /**
     * With isFavorite desc, rows with 1 sort before rows with 0.
     */
    @Transaction
    @Query(
        "select * from stations " +
                "where id in (:stopIds) order by isFavorite desc, parent"
    )
    /**
     * Favourites come first, then by parent. Ids without a row are simply
     * absent.
     */
    fun getById(stopIds: List<String>): List<DbStationModel>

    @Transaction
    @Query(
        "select * from stations " +
                "where (:excludeBlacklisted = 0 or is_blacklisted = 0)"
    )
    /**
     * With true, only rows with is_blacklisted = 0 are returned. With false, every row is returned.
     */
    fun getAll(excludeBlacklisted: Boolean = true): List<DbStationModel>

    @Transaction
    @Query(
        "select * from stations " +
                "where id = :stationId"
    )
    /**
     * Unlike getById, the return type is nullable, so a missing id yields null.
     */
    suspend fun getStationToId(stationId: String): DbStationModel?

    @Transaction
    @Query(
        "select * " +
                "from stations " +
                "where (:excludeBlacklisted = 0 or is_blacklisted = 0) " +
                "and (length(parent) > 0) and isFavorite = 1 " +
                " order by name, parent asc"
    )
    /**
     * Same as getAllFavorites, but also requires a non-empty parent.
     */
    suspend fun getFavorites(excludeBlacklisted: Boolean = true): List<DbStationModel>


    @Transaction
    @Query(
        "select * " +
                "from stations " +
                "where (:excludeBlacklisted = 0 or is_blacklisted = 0) " +
                "and isFavorite = 1 order by name, parent asc"
    )
    /**
     * Sorted by name, then by parent for stations with the same name.
     */
    suspend fun getAllFavorites(excludeBlacklisted: Boolean = true): List<DbStationModel>

    @Transaction
    @Query(
        "select * " +
                "from stations " +
                "where (:excludeBlacklisted = 0 or is_blacklisted = 0) " +
                "and isFavorite = 1 order by name, parent asc"
    )
    /**
     * Runs the same SQL as getAllFavorites, so both return the same list.
     */
    suspend fun getAllFavoritesOrdered(excludeBlacklisted: Boolean = true): List<DbStationModel>

    @Transaction
    @Query(
        "select * " +
                "from stations " +
                "where isFavorite = 1 " +
                "and (name like '%' || :searchQuery || '%' or parent like '%' || :searchQuery || '%') " +
                "order by name, parent asc"
    )
    /**
     * Matches the term anywhere in name or parent, case-insensitively for ASCII. Disabled
     * stations are not filtered out. % and _ in searchQuery act as LIKE wildcards.
     */
    suspend fun searchAllFavoritesOrdered(searchQuery: String): List<DbStationModel>

    @Transaction
    @Query(
        "select * " +
                "from stations " +
                "where (:excludeBlacklisted = 0 or is_blacklisted = 0) " +
                "and id = :stationId"
    )
    /**
     * Does not test isFavorite; it returns the station with that id whatever its favourite flag,
     * with the same SQL as getStation.
     */
    suspend fun getFavorite(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel

    @Transaction
    @Query(
        "select * " +
                "from stations " +
                "where (:excludeBlacklisted = 0 or is_blacklisted = 0) " +
                "and id = :stationId"
    )
    /**
     * Filters only by id and blacklist state.
     */
    suspend fun getStation(excludeBlacklisted: Boolean = true, stationId: String): DbStationModel

    /**
     * Orders by squared equirectangular distance; only the order matters, so no square root is
     * taken. For example, at lat 60, x = 1.0472 gives a factor of 1 - 0.5483 + 0.0501 = 0.5018,
     * against cos 60° = 0.5, so a 0.01° longitude gap counts like a 0.005° latitude gap.
     */
    @Transaction
    @Query(
        "select * " +
                "from stations " +
                "where (:excludeBlacklisted = 0 or is_blacklisted = 0) " +
                "and (:excludeFavorites = 0 or isFavorite = 0) " +
                "order by (latitude - :lat) * (latitude - :lat) + " +
                // longitude degrees shrink with cos(latitude), here as 1 - x²/2 + x⁴/24 of x in radians
                "(longitude - :lon) * (longitude - :lon) * " +
                "(1 - (:lat * 0.0174533) * (:lat * 0.0174533) / 2 + (:lat * 0.0174533) * (:lat * 0.0174533) * (:lat * 0.0174533) * (:lat * 0.0174533) / 24) * " +
                "(1 - (:lat * 0.0174533) * (:lat * 0.0174533) / 2 + (:lat * 0.0174533) * (:lat * 0.0174533) * (:lat * 0.0174533) * (:lat * 0.0174533) / 24) " +
                "asc limit :limit"
    )
    /**
     * By default this returns the 9 nearest stations that are neither blacklisted nor favourites.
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
        "select count(*) from stations where isFavorite = 1"
    )
    /**
     * Yields the number of current favorites, the index the next one takes.
     */
    fun getNextFavoritesIndex(): Int

    @Query(
        "update stations " +
                "set isFavorite = :isFavorite " +
                "where id = :stationId"
    )
    /**
     * Returns the number of changed rows, 0 when no station has that id.
     */
    suspend fun markFavorite(isFavorite: Boolean, stationId: String): Int

    /**
     * Returns the number of deleted rows; the seed runs only in onCreate, so the table stays empty
     * until something inserts rows again.
     */
    @Query("delete from stations")
    fun delete(): Int

    @Transaction
    @Query("select * from stations where is_blacklisted = 1")
    fun getBlacklistedStops(): List<DbStationModel>

    /**
     * Ids without a row are skipped silently, and no count is returned.
     */
    @Query("delete from stations where id in  (:stopIds)")
    fun deleteById(stopIds: List<String>)
}
