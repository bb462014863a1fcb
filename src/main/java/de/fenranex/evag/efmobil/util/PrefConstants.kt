/*
 * Stores preference key names and a default version code used with stored settings.
 * DEFAULT_VERSION_CODE is a mutable var, so any code can change it at runtime.
 */
package de.fenranex.evag.efmobil.util

object PrefConstants {
    const val DEFAULT_DESTINATION = "user_defined_default_destination"
    const val DASHBOARD_TILES = "dashboard_tiles"
    const val LAST_STOP_UPDATE = "last_stop_update"
    const val ONBOARDING_COMPLETED = "onboarding_completed"
    const val APP_UPDATE = "app_update"
    const val LAST_TWEET_CREATED = "last_tweet_created"
    var DEFAULT_VERSION_CODE = 2349
    const val TUTORIAL_SHOWN = "tutorial_shown"
    const val TRACK_USER_PERMISSION = "trackUserActivity"
}
