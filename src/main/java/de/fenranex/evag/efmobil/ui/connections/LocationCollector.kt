package de.fenranex.evag.efmobil.ui.connections

import android.location.Location

import kotlinx.coroutines.flow.FlowCollector

private class LocationCollector(private val model: ConnectionsViewModel) : FlowCollector<Location?> {

    override suspend fun emit(value: Location?) {
        model._location = value
        // A null value skips the station lookup, after _location has already been stored.
        if (value != null) model.getNearByStations(value)
    }

}
