/*
 * Exposes the app's global navigation actions under the search screen's own name, so code there
 * can build NavDirections without referring to MainNavigationDirections. Each function passes its
 * arguments unchanged to the MainNavigationDirections function of the same name and returns the
 * NavDirections it builds. No state is kept, so the calls can be made in any order.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations

import androidx.navigation.NavDirections

import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor blocks instances, so the actions are reached only through the companion
 * object.
 */
class SearchFragmentDirections private constructor() {
  companion object {
    /**
     * The departure is handed on as the argument of the route destination.
     */
    public fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    public fun actionGlobalDepartures(): NavDirections =
        MainNavigationDirections.actionGlobalDepartures()

    public fun actionGlobalDashboard(): NavDirections =
        MainNavigationDirections.actionGlobalDashboard()

    public fun actionGlobalDeparturesFragment(): NavDirections =
        MainNavigationDirections.actionGlobalDeparturesFragment()

    public fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * The connection defaults to null, so callers may leave it out, and it is forwarded exactly as
     * given.
     */
    public fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    public fun actionGlobalFeedbackFragment(): NavDirections =
        MainNavigationDirections.actionGlobalFeedbackFragment()

    public fun actionGlobalSettingsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalSettingsFragment()

    public fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

    public fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

    public fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

    public fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
