/*
 * A Gson adapter pair that writes a joda LocalDate as a JSON string and reads it back through
 * LocalDate.parse.
 */
package de.fenranex.evag.efmobil.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalDate
import java.lang.reflect.Type

/**
 * Reads and writes a joda LocalDate as its ISO text, e.g. 2024-05-01.
 */
class LocalDateConverter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    override fun serialize(src: LocalDate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate =
        try {
            // For input such as "2024-13-01", parsing throws an IllegalArgumentException.
            LocalDate.parse(json.asString)
        } catch (e: IllegalArgumentException) {
            // Wrapping the exception lets Gson report a bad date as a JSON parse failure rather
            // than an unrelated runtime error.
            throw JsonParseException(e)
        }
}
