/*
 * Lists the navigation targets that can be reached from the stop-departures screen. Each one
 * forwards to the MainNavigationDirections function of the same name, so callers here get the same
 * NavDirections that function returns. The private constructor leaves the companion functions as
 * the only way in. Only the route and connections actions take arguments: the StationDeparture is
 * passed through unchanged, and connection defaults to null.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class StopDeparturesFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

    fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

    fun actionGlobalDeparturesFragment(): NavDirections =
        MainNavigationDirections.actionGlobalDeparturesFragment()

    fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * Calling this without an argument forwards null to MainNavigationDirections as the connection
     * value.
     */
    fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    fun actionGlobalFeedbackFragment(): NavDirections =
        MainNavigationDirections.actionGlobalFeedbackFragment()

    fun actionGlobalSettingsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

    fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

    fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

    fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
