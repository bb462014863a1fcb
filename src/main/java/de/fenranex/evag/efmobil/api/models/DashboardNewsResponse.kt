/*
 * Models the dashboard news reply: result may be missing, and each News maps the _id and
 * updated_at keys onto Kotlin names.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName

data class DashboardNewsResponse(val result: List<News>?) {
    data class News(
            @SerializedName("_id") val id: String,
            val title: String,
            val text: String,
            @SerializedName("updated_at") val updatedAt: String,
            val image: String,
            val url: String)
}
