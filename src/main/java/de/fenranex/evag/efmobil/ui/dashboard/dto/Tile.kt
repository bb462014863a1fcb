/*
 * Defines a dashboard tile that can be serialized and parcelled, along with the default set of
 * four tiles.
 */
package de.fenranex.evag.efmobil.ui.dashboard.dto

import android.os.Parcelable

import de.fenranex.evag.efmobil.R

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The toggle and empty flags are var, so a Tile can change in place.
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

/**
 * The last entry relies on the defaults and gets type OTHER.
 */
var defaultDashboardTiles: List<Tile> = listOf(
    Tile(
        title = R.string.reports,
        type = TileType.NEWS,
    ),
    Tile(
        title = R.string.departures,
        type = TileType.DEPARTURES
    ),
    Tile(
        title = R.string.ticket,
        type = TileType.TICKET,
    ),
    Tile(
        title = R.string.other
    )
)
