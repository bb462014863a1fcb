/*
 * Builds the favorites list for the current search: favorites matching the model's stored _query
 * get distances from its stored _location, are sorted by distance, and then get a favorite header.
 */
package de.fenranex.evag.efmobil.ui.connections

import de.fenranex.evag.efmobil.ui.models.DisplayableStation
import de.fenranex.evag.efmobil.util.addFavoriteHeader
import de.fenranex.evag.efmobil.util.mapFavoriteDbStationWithDistance
import de.fenranex.evag.efmobil.util.sortByDistance

private class SearchStopsFavorites2(
    private val model: ConnectionsViewModel
) {
    suspend operator fun invoke(): List<DisplayableStation> {
        return model.stationRepository.searchFavorites(model._query).mapFavoriteDbStationWithDistance(
            model._location
        ).sortByDistance().addFavoriteHeader()
    }
}
