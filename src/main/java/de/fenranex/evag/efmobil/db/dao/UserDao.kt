/*
 * Holds the user table: save replaces on key conflict, getUser returns null when the table is
 * empty, and deleteUser removes every row.
 */
package de.fenranex.evag.efmobil.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import de.fenranex.evag.efmobil.db.models.DbUser

@Dao
interface UserDao {
    @Insert(onConflict = REPLACE)
    fun save(user: DbUser): Long

    @Transaction
    @Query("select * from user")
    fun getUser(): DbUser?

    @Query("delete from user")
    fun deleteUser()
}
