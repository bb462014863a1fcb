/*
 * Declares callbacks to pass on a departure, mark a favorite station, handle permission requests
 * and report visible departures per station.
 */
package de.fenranex.evag.efmobil.base

import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.models.StationDeparture

interface OuterService {
    fun transferDeparture(stationDeparture: StationDeparture)

    fun markStationFavorite(station: DisplayableNearByStation, size: Int)

    fun handlePermissionsRequest()
    fun getVisibleDeparturesCount(count: Int, stationId: String)

}
