/*
 * Builds the NavDirections objects used to leave the initial privacy screen, to be passed to a
 * NavController's navigate call. Two actions belong to this screen and are identified by their own
 * resource ids. Every other method forwards unchanged to MainNavigationDirections, so those global
 * destinations are reachable exactly as from anywhere else. The class holds no state and cannot be
 * instantiated, so callers reach everything through the companion object.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class InitialPrivacyFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, so the dashboard destination receives an
     * empty arguments bundle.
     */
    fun actionInitialPrivacyFragmentToDashboardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_initialPrivacyFragment_to_dashboardFragment)

    fun actionInitialPrivacyFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_initialPrivacyFragment_to_settingsFragment)

    /**
     * The departure is handed straight through; how it becomes a destination argument is decided
     * by MainNavigationDirections.
     */
    fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

    fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

    fun actionGlobalDeparturesFragment(): NavDirections =
        MainNavigationDirections.actionGlobalDeparturesFragment()

    fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * Calling this with no argument forwards null as the connection.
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
