/*
 * A Room DAO for saved connection favourites in connections_favorite: replacing inserts, full and
 * ordered reads, lookups by the departure and arrival id pair, delete, clear and batch update.
 * Both pair lookups use LIKE, so % and _ inside an id act as wildcards rather than literal
 * characters.
 */
package de.fenranex.evag.efmobil.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel

@Dao
interface FavoriteConnectionsDao {

    /**
     * REPLACE deletes any row with a conflicting key and inserts the new one, returning its rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: DbConnectionsFavoriteModel): Long

    /**
     * The returned rowIds follow the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(favorites: List<DbConnectionsFavoriteModel>): List<Long>

    @Query("select * from connections_favorite")
    suspend fun getAll(): List<DbConnectionsFavoriteModel>

    /**
     * Sorted by departure_stop, then by arrival_stop for rows with the same departure.
     */
    @Transaction
    @Query("select * from connections_favorite order by departure_stop, arrival_stop")
    suspend fun getAllOrdered(): List<DbConnectionsFavoriteModel>

    /**
     * Returns null when no row has this departure/arrival pair; isFavorite counts the same rows.
     */
    @Transaction
    @Query("select * from connections_favorite where arrival_id like :aId and departure_id like :dId")
    suspend fun getById(dId: String, aId: String): DbConnectionsFavoriteModel?

    @Transaction
    @Query("select count(*) from connections_favorite where arrival_id like :aId and departure_id like :dId")
    suspend fun isFavorite(dId: String, aId: String): Int

    /**
     * Matches by primary key; if no row matches, nothing happens and no error is raised.
     */
    @Delete
    suspend fun delete(favorite: DbConnectionsFavoriteModel)

    /**
     * Returns the number of deleted rows, 0 when the table was already empty.
     */
    @Query("delete from connections_favorite")
    suspend fun clear(): Int

    /**
     * Matches each item by primary key; items without a stored row are skipped, and the result
     * counts only the rows that were updated.
     */
    @Update
    suspend fun updateFavorites(favorites: List<DbConnectionsFavoriteModel>): Int

}
