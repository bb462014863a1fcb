/*
 * Navigation shortcuts for this screen: every method forwards to the global action of the same
 * name in MainNavigationDirections, so navigating from here yields the same NavDirections as from
 * any other screen. The private constructor leaves the companion methods as the only entry point.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class WebViewFragmentDirections private constructor() {
  companion object {
    /**
     * The departure is passed through unchanged as the route screen's argument.
     */
    public fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    public fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

    public fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

    public fun actionGlobalDeparturesFragment(): NavDirections =
        MainNavigationDirections.actionGlobalDeparturesFragment()

    public fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * The connection defaults to null, and the value is forwarded as given, so callers can
     * navigate with or without one.
     */
    public fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    public fun actionGlobalFeedbackFragment(): NavDirections =
        MainNavigationDirections.actionGlobalFeedbackFragment()

    public fun actionGlobalSettingsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalSettingsFragment()

    public fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

    public fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

    public fun actionGlobalShowTicket(): NavDirections =
        MainNavigationDirections.actionGlobalShowTicket()

    public fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
