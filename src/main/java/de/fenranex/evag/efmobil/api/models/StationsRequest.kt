/*
 * Search request body; Gson writes searchTerm under the JSON key q.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName

data class StationsRequest(
    @SerializedName("q") val searchTerm: String
)
