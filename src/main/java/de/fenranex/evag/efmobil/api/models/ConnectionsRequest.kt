/*
 * Builds the search request for connections from a displayed connection, with SerializedName
 * mapping the fields onto the keys the API expects. create converts the date to year-month-day and
 * sends empty strings rather than null for removableComponent and context.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName
import de.fenranex.evag.efmobil.ui.models.DisplayableConnection
import java.text.SimpleDateFormat
import java.util.Locale

data class ConnectionsRequest(
        @SerializedName("startId") val departureId: String,
        @SerializedName("destId") val arrivalId: String,
        val date: String,
        val time: String,
        @SerializedName("arrival") val isArrivalSearch: Boolean,
        val removableComponent: String? = null,
        val context: String? = null,
        val lang: String = Locale.GERMAN.language
) {
    companion object {
        fun create(c: DisplayableConnection): ConnectionsRequest {
            return ConnectionsRequest(
                    c.departureId,
                    c.arrivalId,
                    // Remove hair spaces before parsing the date
                    c.date.replace("\u200a", "").formatDate(),
                    c.time,
                    c.isSwitchOnArrival,
                    "",
                    ""
            )
        }
    }
}


/**
 * Parses the text with the from pattern and formats the result with the to pattern, so the
 * defaults reverse the order of day and year and swap dots for dashes. parse throws ParseException
 * when the text does not match from.
 */
fun String.formatDate(from: String = "dd.MM.yyyy", to: String = "yyyy-MM-dd"): String {
    return SimpleDateFormat(to, Locale.GERMAN)
            .format(SimpleDateFormat(from, Locale.GERMAN).parse(this)!!)
}
