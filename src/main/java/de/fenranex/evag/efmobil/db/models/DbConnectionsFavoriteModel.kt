package de.fenranex.evag.efmobil.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key is departureId alone, so the table holds at most one favorite per departure
 * stop.
 */
@Entity(tableName = "connectionFavorites")
data class DbConnectionsFavoriteModel(
    @PrimaryKey val departureId: String,
    val arrivalId: String,
    val departureStop: String,
    val departureCity : String,
    val arrivalStop: String,
    val arrivalCity : String,
    @ColumnInfo(defaultValue = "0.0") val departureLatitude: Double,
    @ColumnInfo(defaultValue = "0.0") val departureLongitude: Double,
    @ColumnInfo(defaultValue = "0.0") val arrivalLatitude: Double,
    @ColumnInfo(defaultValue = "0.0") val arrivalLongitude: Double
) {
    fun isValid (): Boolean = departureId.isNotEmpty() && arrivalId.isNotEmpty()

    companion object {
        // Empty ids make isValid return false, which marks "no favorite".
        fun createInvalid() : DbConnectionsFavoriteModel =
            DbConnectionsFavoriteModel("", "", "", "", "", "", 0.0, 0.0, 0.0, 0.0)
    }
}
