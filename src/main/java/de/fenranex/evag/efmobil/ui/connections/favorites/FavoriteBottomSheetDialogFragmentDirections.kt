/*
 * Gives code in the favorites sheet typed navigation actions by forwarding every call to the
 * matching global action in MainNavigationDirections, which returns the NavDirections unchanged.
 * The private constructor means nothing can create an instance, so every call goes through the
 * companion object. Only the route and connections actions take arguments, and the connections
 * action's string defaults to null.
 */
package de.fenranex.evag.efmobil.ui.connections.favorites

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class FavoriteBottomSheetDialogFragmentDirections private constructor() {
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
     * A null connection is passed through unchanged, so the connections destination can be opened
     * without a preset connection.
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
