/*
 * Stores tickets in the ticket table: saveAll replaces rows whose keys conflict, deleteTickets
 * clears the table and returns the count, and getTickets reads every row; all three block the
 * caller.
 */
package de.fenranex.evag.efmobil.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import de.fenranex.evag.efmobil.db.models.DbTicket

@Dao
interface TicketDao {
    @Insert(onConflict = REPLACE)
    fun saveAll(tickets: List<DbTicket>): List<Long>

    @Query("delete from ticket")
    fun deleteTickets(): Int

    @Query("select * from ticket")
    fun getTickets(): List<DbTicket>
}
