/*
 * Holds one station's data, decoded from JSON by property name and passed between Android
 * components as a Parcelable.
 */
package de.fenranex.evag.efmobil.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only extId and weight accept null; the other fields need non-null values when decoded.
 */
@Parcelize
@Serializable
data class StationsResponse(
    val id: String,

    val extId: String?,

    val name: String,

    val type: String,

    val lat: Double,

    val lon: Double,

    val weight: Int?
) : Parcelable
