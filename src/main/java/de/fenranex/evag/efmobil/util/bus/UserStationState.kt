/*
 * Carries a station id and a removed flag through EventBus's station flow.
 */
package de.fenranex.evag.efmobil.util.bus

class UserStationState(
    val isRemoved: Boolean = false,
    val stationId: String
)
