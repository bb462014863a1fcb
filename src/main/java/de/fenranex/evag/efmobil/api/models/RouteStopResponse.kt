/*
 * Describes the JSON body of a route stop reply for Gson: a result wrapper holding the route's
 * stops, a polyline of points and optional messages.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName

data class RouteStopResponse(
    val result: Data
) {

    /**
     * The polyline reuses the stop coordinate type, and messages is nullable, so callers must
     * handle its absence.
     */
    data class Data(
        val stops: List<RouteStop>,
        val polyline: List<RouteStop.Coordinates>,
        val messages: List<ApiMessage>?
    ) {

        /**
         * Maps JSON keys such as vmtId to Kotlin names; the realtime departure is a string, unlike
         * the integer times.
         */
        data class RouteStop(
            @SerializedName("stationName") val stopName: String,
            @SerializedName("vmtId") val stopId: String,
            @SerializedName("arrival_timestamp") val arrivalTime: Int? = null,
            @SerializedName("departure_timestamp") val departureTime: Int? = null,
            @SerializedName("departure_timestamp_rt") val departureRealtime: String? = "",
            @SerializedName("arrival_delay") val arrivalDelayMinutes: Int = 0,
            @SerializedName("departure_delay") val departureDelayMinutes: Int = 0,
            val cancelled: Boolean,
            val coordinates: Coordinates
        ) {

            data class Coordinates(
                val lat: Double,
                val lon: Double
            )

        }

    }

}
