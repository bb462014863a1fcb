/*
 * Lets callers reach the navigation graph's global actions from this screen. Each call is
 * forwarded to MainNavigationDirections, and the NavDirections it builds is returned unchanged.
 * The private constructor allows no instances, so the functions are reached only through the
 * companion.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class NewsDetailFragmentDirections private constructor() {
  companion object {
    /**
     * The departure is passed through as is, and the route screen receives it as its argument.
     */
    fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    fun actionGlobalDepartures(): NavDirections =
        MainNavigationDirections.actionGlobalDepartures()

    fun actionGlobalDashboard(): NavDirections =
        MainNavigationDirections.actionGlobalDashboard()

    fun actionGlobalDeparturesFragment(): NavDirections =
        MainNavigationDirections.actionGlobalDeparturesFragment()

    fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * connection defaults to null, so callers may leave it out, and that null is forwarded
     * unchanged to MainNavigationDirections.
     */
    fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    fun actionGlobalFeedbackFragment(): NavDirections =
        MainNavigationDirections.actionGlobalFeedbackFragment()

    fun actionGlobalSettingsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalPrivacy(): NavDirections =
        MainNavigationDirections.actionGlobalPrivacy()

    fun actionGlobalWebView(): NavDirections =
        MainNavigationDirections.actionGlobalWebView()

    fun actionGlobalShowTicket(): NavDirections =
        MainNavigationDirections.actionGlobalShowTicket()

    fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
