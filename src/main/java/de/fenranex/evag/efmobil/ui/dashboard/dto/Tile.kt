package de.fenranex.evag.efmobil.ui.dashboard.dto

import android.os.Parcelable

import de.fenranex.evag.efmobil.R

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The var flags take part in equals and hashCode, so mutating them changes equality.
 */
@Serializable
@Parcelize
data class Tile(
    val title: Int = R.string.reports,
    var isToggled: Boolean = false,
    var canToggle: Boolean = true,
    var isEmpty: Boolean = false,
    val type: TileType = TileType.OTHER
):Parcelable
