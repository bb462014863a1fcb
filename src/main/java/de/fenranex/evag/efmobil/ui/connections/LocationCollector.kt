package de.fenranex.evag.efmobil.ui.connections

import android.location.Location

import kotlinx.coroutines.flow.FlowCollector

private class LocationCollector(private val model: ConnectionsViewModel) : FlowCollector<Location?> {

    override suspend fun emit(value: Location?) {
        model._location = value
        // A null value throws here, after _location has already been stored.
        model.getNearByStations(value!!)
    }

}
