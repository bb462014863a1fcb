package de.fenranex.evag.efmobil.db.converters

import androidx.room.TypeConverter

/**
 * Stores a set of strings as one comma-separated text.
 */
class DbSetConverter {
    @TypeConverter
    fun fromText(value: String?): Set<String>? = value?.split(',')?.filter { it.isNotEmpty() }?.toSet()

    @TypeConverter
    fun toText(set: Set<String>?): String? = set?.joinToString(",")
}
