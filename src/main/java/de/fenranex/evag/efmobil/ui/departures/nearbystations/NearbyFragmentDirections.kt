/*
 * Provides the navigation actions for the nearby-stations screen. Each companion function forwards
 * to the global action of the same name in MainNavigationDirections and returns its NavDirections
 * unchanged. Only the route and connections actions take arguments, and the class holds no state.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor keeps the class from being built from outside, so callers reach every
 * action through the companion.
 */
class NearbyFragmentDirections private constructor() {
  companion object {
    /**
     * The departure is passed straight through to the global route action.
     */
    public fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    public fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

    public fun actionGlobalDashboard(): NavDirections =
        MainNavigationDirections.actionGlobalDashboard()

    public fun actionGlobalDeparturesFragment(): NavDirections = MainNavigationDirections.actionGlobalDeparturesFragment()

    public fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * connection defaults to null, so callers may open the connections destination without a
     * value; any value is forwarded as given.
     */
    public fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    public fun actionGlobalFeedbackFragment(): NavDirections =
        MainNavigationDirections.actionGlobalFeedbackFragment()

    public fun actionGlobalSettingsFragment(): NavDirections = MainNavigationDirections.actionGlobalSettingsFragment()

    public fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

    public fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

    public fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

    public fun actionGlobalTutorialFragment(): NavDirections = MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
