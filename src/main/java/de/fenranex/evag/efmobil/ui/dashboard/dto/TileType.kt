/*
 * Lists the kinds of tiles the dashboard can show.
 */
package de.fenranex.evag.efmobil.ui.dashboard.dto

enum class TileType() {
    NEWS,
    DEPARTURES,
    TICKET,
    OTHER
}
