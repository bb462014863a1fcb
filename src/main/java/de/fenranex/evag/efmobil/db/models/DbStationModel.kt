/*
 * Room entity for one stop in the "stations" table, keyed by id, with Float coordinates, a parent
 * reference and two flags. The companion factories turn API Stop objects and
 * DisplayableNearByStation UI models into this row shape. isFavorite is a var, the only field that
 * can change after construction.
 */
package de.fenranex.evag.efmobil.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.fenranex.evag.efmobil.api.models.Stop
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import kotlinx.serialization.SerialName

/**
 * isFavorite has no explicit column name, so its column is named after the property. isBlacklisted
 * uses the snake-case name "is_blacklisted".
 */
@Entity(tableName = "stations")
data class DbStationModel (
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "longitude") val longitude: Float,
    @ColumnInfo(name = "latitude") val latitude: Float,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "parent") val parent: String,
    @ColumnInfo(defaultValue = "0") var isFavorite: Boolean = false,
    @ColumnInfo(name = "is_blacklisted", defaultValue = "0") @SerialName(value = "is_blacklisted") val isBlacklisted: Boolean = false
){

    companion object {
        /**
         * Copies every Stop field one to one, including both flags.
         */
        fun create(stop: Stop): DbStationModel = DbStationModel(
            stop.id,
            stop.longitude,
            stop.latitude,
            stop.name,
            stop.parent,
            stop.isFavorite,
            stop.isBlacklisted
        )

        /**
         * Maps each Stop through create and keeps the list order. An empty list gives an empty
         * list.
         */
        fun createList(stopList: List<Stop>) : List<DbStationModel> {
            return stopList.map {
                DbStationModel.create(it)
            }
        }

        /**
         * Converts the geoCoord coordinates to Float. It always stores isBlacklisted as false,
         * whatever the source holds.
         */
        fun create(stop: DisplayableNearByStation): DbStationModel {
            return DbStationModel(
                stop.id,
                stop.geoCoord.longitude.toFloat(),
                stop.geoCoord.latitude.toFloat(),
                stop.name,
                stop.parent,
                stop.isFavorite,
                false
            )
        }
    }


}
