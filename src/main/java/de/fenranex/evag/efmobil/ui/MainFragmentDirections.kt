/*
 * Builds NavDirections for every navigation that can start from the main screen, so callers can
 * ask for a target by name instead of by raw ID. The two fragment-local actions wrap their action
 * IDs in ActionOnlyNavDirections, which carries no arguments. Every other factory forwards to the
 * matching MainNavigationDirections global action. The private constructor leaves the companion
 * object as the only way in.
 */
package de.fenranex.evag.efmobil.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class MainFragmentDirections private constructor() {
  companion object {
    /**
     * Uses the same action ID that MainFragment navigates with for the DASHBOARD target.
     */
    fun actionMainFragmentToDashboardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_dashboardFragment)

    fun actionMainFragmentToInitialPrivacyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_initialPrivacyFragment)

    /**
     * The departure is passed through unchanged as the route screen's argument.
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
     * The connection defaults to null, so callers that have no preselected connection can call
     * this without arguments.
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
