/*
 * Gson writes the nullable contract number and birthday string under the keys vertrag_nummer and
 * geburts_datum.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName

data class TicketRequest(
    @SerializedName("vertrag_nummer") val contractNumber: Int?,
    @SerializedName("geburts_datum") val birthday: String?,
)
