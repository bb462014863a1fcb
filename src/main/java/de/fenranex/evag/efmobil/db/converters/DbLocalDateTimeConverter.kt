package de.fenranex.evag.efmobil.db.converters

import androidx.room.TypeConverter
import java.time.LocalDateTime

/**
 * Stores a LocalDateTime as its ISO text, e.g. 2024-05-01T08:15.
 */
class DbLocalDateTimeConverter {
    @TypeConverter
    fun fromText(value: String?): LocalDateTime? = value?.let { LocalDateTime.parse(it) }

    @TypeConverter
    fun toText(dateTime: LocalDateTime?): String? = dateTime?.toString()
}
