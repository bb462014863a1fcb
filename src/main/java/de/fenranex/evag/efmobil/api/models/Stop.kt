/*
 * Models one stop with its id, name, parent and position, plus mutable favorite and blacklist
 * flags; it can be read from JSON and passed between Android components as a Parcelable.
 */
package de.fenranex.evag.efmobil.api.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gson and kotlinx.serialization both read JSON key x as longitude and y as latitude, so swapping
 * these names would misplace every stop.
 */
@Serializable
@Parcelize
data class Stop(
    val id: String,

    @SerializedName("x")
    @SerialName("x")
    val longitude: Float,

    @SerializedName("y")
    @SerialName("y")
    val latitude: Float,

    val name: String,

    val parent: String,

    var isFavorite: Boolean = false,

    var isBlacklisted: Boolean = false
) : Parcelable
