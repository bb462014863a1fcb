/*
 * Declares the departures operations: locate the device, find stations for a location, load one
 * station's departures, and combine all of these into stations carrying their departures.
 */
package de.fenranex.evag.efmobil.domain.usecase.departures

import android.location.Location
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation

interface DeparturesUseCase {

    suspend fun getStationsWithDepartures(): Result<List<DisplayableNearByStation>>

    suspend fun getDeparturesFor(station: DisplayableNearByStation): List<DisplayableDeparture>?

    suspend fun getLocation(): Location?

    suspend fun getStationsForLocation(location: Location): List<DisplayableNearByStation>?
}
