/*
 * Models a departures reply, mapping JSON keys such as line, timestamp_rt, journey_id and
 * cancelled onto Kotlin names. Each Departure holds its planned timestamp beside an optional
 * realtime one, plus an optional ApiMessage list.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName

data class DeparturesResponse(val departures: List<Departure>?) {
    data class Departure(
            val type: String,
            @SerializedName("line") val lineNumber: String,
            val lineOperator: String,
            val targetLocation: String,
            val timestamp: String,
            val track: String?,
            @SerializedName("timestamp_rt") var timestampRealtime: String?,
            @SerializedName("journey_id") val journeyId: String,
            @SerializedName("cancelled") val isCancelled: Boolean,
            val messages: List<ApiMessage>?)
}
