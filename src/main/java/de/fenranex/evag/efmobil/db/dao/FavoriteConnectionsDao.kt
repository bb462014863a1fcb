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
     * On a key conflict, REPLACE deletes the old row and inserts the new one, so the existing
     * favorite is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: DbConnectionsFavoriteModel): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(favorites: List<DbConnectionsFavoriteModel>): List<Long>

    @Query("select * from favorites")
    suspend fun getAll(): List<DbConnectionsFavoriteModel>

    @Transaction
    @Query("select * from favorites order by ordering asc")
    suspend fun getAllOrdered(): List<DbConnectionsFavoriteModel>

    /**
     * Returns null when no row has this depId/arrId pair. isFavorite instead matches id against
     * "dId_aId", e.g. "A1" and "B2" give "A1_B2".
     */
    @Transaction
    @Query("select * from favorites where depId=:dId and arrId=:aId")
    suspend fun getById(dId: String, aId: String): DbConnectionsFavoriteModel?

    @Transaction
    @Query("select count(*) from favorites where id = :dId || '_' || :aId")
    suspend fun isFavorite(dId: String, aId: String): Int

    @Delete
    suspend fun delete(favorite: DbConnectionsFavoriteModel)

    @Query("delete from favorites")
    suspend fun clear(): Int

    /**
     * Returns the number of rows updated. Rows not already stored are skipped, not inserted.
     */
    @Update
    suspend fun updateFavorites(favorites: List<DbConnectionsFavoriteModel>): Int

}
