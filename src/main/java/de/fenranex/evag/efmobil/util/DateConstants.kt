/*
 * Collects shared date and time formatters: one HTTP-style text format pinned to GMT with English
 * names, and several java.time patterns for numeric dates and times.
 */
package de.fenranex.evag.efmobil.util

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

object DateConstants {
    /**
     * US locale keeps the day and month abbreviations in English, and the GMT zone makes both
     * formatting and parsing use GMT whatever the device zone is.
     */
    val DATE_TIME_FORMAT: SimpleDateFormat = SimpleDateFormat(
        "EEE, dd MMM yyyy HH:mm:ss zzz",
        Locale.US
    )
        .apply { timeZone = TimeZone.getTimeZone("GMT") }
    val TC_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val DATE_TIME_FORMAT_CONNECTIONS: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMAN)
    val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMAN)
    /**
     * S_TF is kept as a plain string constant so the same HH:mm pattern can be reused where a
     * formatter object is not wanted; TIME_FORMAT is built from it.
     */
    const val S_TF = "HH:mm"
    val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern(S_TF, Locale.GERMAN)
}
