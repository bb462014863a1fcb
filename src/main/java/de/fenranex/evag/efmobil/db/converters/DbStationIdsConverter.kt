package de.fenranex.evag.efmobil.db.converters

import androidx.room.TypeConverter

/**
 * Stores a list of station ids as one comma-separated text, keeping their order.
 */
class DbStationIdsConverter {
    @TypeConverter
    fun fromText(value: String?): List<String>? = value?.split(',')?.filter { it.isNotEmpty() }

    @TypeConverter
    fun toText(stationIds: List<String>?): String? = stationIds?.joinToString(",")
}
