/*
 * Builds navigation directions for the initial settings screen. The private constructor leaves
 * only the companion functions. One action is local to this screen and the rest forward to
 * MainNavigationDirections, so the global actions can also be reached from here.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class InitialSettingsFragmentDirections private constructor() {
  public companion object {
    /**
     * Action without arguments that leads to the dashboard.
     */
    public fun actionSettingsFragmentToDashboardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_dashboardFragment)

    /**
     * Forwards the chosen departure as the route screen's argument.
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
     * The connection argument is optional and defaults to null.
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

    /**
     * InitialSettingsFragment navigates to the tutorial by this action's resource id directly, not
     * through this function.
     */
    public fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
