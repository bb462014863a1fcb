/*
 * Runs the same favorites search on the model's stored _query and _location; addFavoriteHeader is
 * applied only after sortByDistance, so the header never takes part in the distance ordering.
 */
package de.fenranex.evag.efmobil.ui.connections

import de.fenranex.evag.efmobil.ui.models.DisplayableStation
import de.fenranex.evag.efmobil.util.addFavoriteHeader
import de.fenranex.evag.efmobil.util.mapFavoriteDbStationWithDistance
import de.fenranex.evag.efmobil.util.sortByDistance

private class SearchStopsFavorites3(
    private val model: ConnectionsViewModel
) {
    suspend operator fun invoke(): List<DisplayableStation> {
        return model.stationRepository.searchFavorites(model._query).mapFavoriteDbStationWithDistance(
            model._location
        ).sortByDistance().addFavoriteHeader()
    }
}
