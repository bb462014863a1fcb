/*
 * Holds shared app-wide values: list and tab limits, network-check settings, the initial map
 * position and zoom, minute bounds, and OkHttp timeout values held as Long.
 */
package de.fenranex.evag.efmobil.util

import com.google.android.gms.maps.model.LatLng
import kotlin.ranges.ClosedFloatingPointRange

object Constants {

    const val MIN_VISIBLE = 0
    const val MAX_VISIBLE = 9
    const val MAX_VISIBLE_DEPARTURES = 5
    const val MAX_TABS = 2
    const val PORT = 53
    const val TIMEOUT = 1500
    const val GOOGLE_DNS = "8.8.8.8"
    const val emailPattern = "[a-zA-Z0-9._%+ßäöüÄÖÜ-]+@[a-zA-Z0-9_%+ßäöüÄÖÜ-]+[.]{1}[a-zA-Z0-9_%+ßäöüÄÖÜ-]+"
    const val LOCATION_PROVIDER = "locationProvider"
    const val REQUEST_INTERVAL = 15_000L
    const val MIN_UPDATE_TIME = 24L
    const val FLAVOR_LIVE = "live"
    const val CENTRAL_EU = "CET"
    val ERFURT_COORDINATES = LatLng(50.974653381375255, 11.019539783000672)
    const val INITIAL_ZOOM = 14f
    const val minuteMin = -60f
    const val minuteMax = 60f
    /**
     * Builds a fresh closed range from minuteMin to minuteMax on each call, so -60f and 60f are
     * inside and 60.5f is not.
     */
    fun inMinuteRange(): ClosedFloatingPointRange<Float> = minuteMin..minuteMax
    const val minutesDepTime = 600f
    const val MAX_LIMIT = 50
    /**
     * Typed explicitly as Long so these values can go straight to Long-taking timeout setters
     * without conversion.
     */
    const val OKHTTP_ABO : Long = 70000
    const val OKHTTP_TIMEOUT_READ : Long = 20000
    const val OKHTTP_TIMEOUT_WRITE : Long = 20000
    const val OKHTTP_TIMEOUT_CONNECT : Long = 20000

}
