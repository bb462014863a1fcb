/*
 * Provides the navigation graph's global actions under this sheet's name. Each function returns
 * the NavDirections built by the matching MainNavigationDirections function, passing any argument
 * on unchanged. Callers here can therefore navigate without referring to the main graph class
 * directly. The class holds no state and only offers companion functions.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor blocks instances, so everything is reached through the companion object.
 */
class SearchBottomSheetDialogFragmentDirections private constructor() {
  companion object {
    /**
     * The departure is passed straight through as the route screen's argument.
     */
    public fun actionGlobalRouteFragment(departure: StationDeparture):
        NavDirections = MainNavigationDirections.actionGlobalRouteFragment(departure)

    public fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

    public fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

    public fun actionGlobalDeparturesFragment(): NavDirections = MainNavigationDirections.actionGlobalDeparturesFragment()

    public fun actionGlobalNotificationsFragment(): NavDirections = MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * connection defaults to null, so callers may open the connections screen without supplying
     * one.
     */
    public fun actionGlobalConnectionsFragment(connection: String? = null):
        NavDirections = MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    public fun actionGlobalFeedbackFragment(): NavDirections = MainNavigationDirections.actionGlobalFeedbackFragment()

    public fun actionGlobalSettingsFragment(): NavDirections = MainNavigationDirections.actionGlobalSettingsFragment()

    public fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

    public fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

    public fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

    public fun actionGlobalTutorialFragment(): NavDirections = MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
