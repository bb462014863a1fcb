/*
 * Callback the departures adapter uses for row taps and revealed-departure counts.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.departures

import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture

interface OnDepartureClick {
    fun getDeparture(departure: DisplayableDeparture)
    fun getItemCount(count: Int)
}
