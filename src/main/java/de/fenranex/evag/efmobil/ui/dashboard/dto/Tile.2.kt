package de.fenranex.evag.efmobil.ui.dashboard.dto

import de.fenranex.evag.efmobil.R

/**
 * Declared var, so the list can be reassigned; the last tile keeps Tile's default type.
 */
var defaultDashboardTiles: List<Tile> = listOf(
    Tile(
        name = R.string.reports,
        type = TileType.NEWS,
    ),
    Tile(
        name = R.string.departures,
        type = TileType.DEPARTURES
    ),
    Tile(
        name = R.string.ticket,
        shouldShowAd = false,
        type = TileType.TICKET,
    ),
    Tile(
        name = R.string.other,
        shouldShowAd = false
    )
)
