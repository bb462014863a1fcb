/*
 * Carries a feedback submission for Gson, sending email as email_address and debugInfos as
 * debug_infos.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    val topic: Int,
    val message: String,
    val name: String,
    @SerializedName(value = "email_address")
    val email: String,
    @SerializedName(value = "debug_infos")
    val debugInfos: String
)
