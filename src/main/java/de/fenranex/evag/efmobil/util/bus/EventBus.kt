/*
 * Holds replaceable flows that are read each time they are collected. publishEvent swaps in one
 * station state, and the invalidate methods swap in a single null so later collectors get no
 * station or lifecycle event.
 */
package de.fenranex.evag.efmobil.util.bus

import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.skipUntilLast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object EventBus {

    var eventStationRemoved: Flow<UserStationState?> = flowOf()
    var eventLifecycleComesFromBackground: Flow<Boolean?> = flowOf()

    fun invalidateEventStationRemoved() {
        eventStationRemoved = flowOf(null)
    }

    fun invalidateAppComesFromBackgroundEvent() {
        eventLifecycleComesFromBackground = flowOf(null)
    }

    /**
     * isRemoved takes the station's isFavorite value; the two branches differ only in that flag.
     */
    fun publishEvent(station: DisplayableNearByStation) {
        eventStationRemoved = if (station.isFavorite) {
            flowOf(UserStationState(true, station.id)).skipUntilLast()
        } else {
            flowOf(UserStationState(false, station.id)).skipUntilLast()
        }
    }
}
