/*
 * Room entity storing a user's birth date, keyed by contract number.
 */
package de.fenranex.evag.efmobil.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

@Entity(tableName = "user")
data class DbUser(
    @PrimaryKey val contractNumber: Int,
    val birthDate: LocalDate,
)
