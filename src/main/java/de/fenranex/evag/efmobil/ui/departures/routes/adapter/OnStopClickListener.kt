package de.fenranex.evag.efmobil.ui.departures.routes.adapter

/**
 * Callback for a tap on a route stop, receiving that stop's display data.
 */
interface OnStopClickListener {
    fun onStopClick(displayableRouteStop: DisplayableRouteStop)
}
