/*
 * Room type converter between a coordinate list and one text column.
 */
package de.fenranex.evag.efmobil.db.converters

import androidx.room.TypeConverter
import com.google.android.gms.maps.model.LatLng

/**
 * Stores a list of coordinates as "lat,lon;lat,lon".
 */
class DbLatLonsConverter {
    /**
     * Empty pieces are dropped; each piece needs a comma, or the destructuring throws, and numbers
     * must parse as doubles.
     */
    @TypeConverter
    fun fromText(value: String?): List<LatLng>? = value?.split(';')?.filter { it.isNotEmpty() }?.map {
        val (lat, lon) = it.split(',')
        LatLng(lat.toDouble(), lon.toDouble())
    }

    @TypeConverter
    fun toText(latLons: List<LatLng>?): String? =
        latLons?.joinToString(";") { "${it.latitude},${it.longitude}" }
}
