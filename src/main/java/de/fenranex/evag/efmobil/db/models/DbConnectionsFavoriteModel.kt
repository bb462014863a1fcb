/*
 * Room entity for a saved favorite connection, holding the id, stop name, city and coordinates of
 * both the departure and the arrival end. Schema defaults give the four coordinates 0.0. isValid
 * and createInvalid work as a pair: createInvalid builds a placeholder row that isValid rejects.
 */
package de.fenranex.evag.efmobil.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The primary key is the pair of departure and arrival, so the table holds one favorite per
 * connection.
 */
@Entity(tableName = "connections_favorite", primaryKeys = ["departure_id", "arrival_id"])
data class DbConnectionsFavoriteModel(
    @ColumnInfo(name = "departure_id") val departureId: String,
    @ColumnInfo(name = "arrival_id") val arrivalId: String,
    @ColumnInfo(name = "departure_stop") val departureStop: String,
    @ColumnInfo(name = "departure_city") val departureCity : String,
    @ColumnInfo(name = "arrival_stop") val arrivalStop: String,
    @ColumnInfo(name = "arrival_city") val arrivalCity : String,
    @ColumnInfo(name = "departure_latitude", defaultValue = "'0.0'") val departureLatitude: Double,
    @ColumnInfo(name = "departure_longitude", defaultValue = "'0.0'") val departureLongitude: Double,
    @ColumnInfo(name = "arrival_latitude", defaultValue = "'0.0'") val arrivalLatitude: Double,
    @ColumnInfo(name = "arrival_longitude", defaultValue = "'0.0'") val arrivalLongitude: Double
) {
    /**
     * A favorite counts as valid only when both ids are non-empty. Names, cities and coordinates
     * are not checked, so a row with blank stop names still passes.
     */
    fun isValid (): Boolean = departureId.isNotEmpty() && arrivalId.isNotEmpty()

    companion object {
        // Builds a placeholder with empty strings and zero coordinates, which isValid always
        // reports as false.
        fun createInvalid() : DbConnectionsFavoriteModel =
            DbConnectionsFavoriteModel("", "", "", "", "", "", 0.0, 0.0, 0.0, 0.0)
    }
}
