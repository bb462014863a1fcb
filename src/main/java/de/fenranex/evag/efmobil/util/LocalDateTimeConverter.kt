/*
 * Converts LocalDateTime to and from JSON strings for Gson, treating every local value as
 * wall-clock time in the CET zone. Serialization attaches CET and writes the zoned ISO form;
 * deserialization reads an instant and returns the CET wall time for it.
 */
package de.fenranex.evag.efmobil.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.fenranex.evag.efmobil.util.Constants.CENTRAL_EU
import java.lang.reflect.Type
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeConverter : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    override fun serialize(
        src: LocalDateTime?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The value gains an offset and zone id, e.g. a winter time 12:00 is written as
        // T12:00:00+01:00[CET].
        return JsonPrimitive(src?.atZone(ZoneId.of(CENTRAL_EU))?.format(DateTimeFormatter.ISO_ZONED_DATE_TIME))
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LocalDateTime {
        // The input must be an instant string such as T10:00:00Z; it is shifted into CET, so
        // 10:00Z becomes 11:00 in winter and 12:00 in summer, and the zone is then dropped.
        val localDateTime: LocalDateTime = ZonedDateTime.ofInstant(Instant.parse(json.asString), ZoneId.of(CENTRAL_EU)).toLocalDateTime()
        return localDateTime
    }
}
