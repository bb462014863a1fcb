package de.fenranex.evag.efmobil.ui.connections

import android.location.Location

import kotlinx.coroutines.flow.FlowCollector

private class LocationTransform {
    // Passes the location on and reports whether it is still missing
    suspend operator fun invoke(collector: FlowCollector<Location?>, location: Location?): Boolean {
        // Emits before returning, so a null location still reaches the collector.
        collector.emit(location)
        return location == null
    }
}
