/*
 * Builds the NavDirections objects available from the privacy screen. The screen has no actions of
 * its own, so every method forwards unchanged to MainNavigationDirections, which builds the
 * app-wide global actions. The class holds no state, and callers pass the returned object to a
 * NavController.
 */
package de.fenranex.evag.efmobil.ui.onboarding.privacy

import androidx.navigation.NavDirections

import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class PrivacyFragmentDirections private constructor() {
  companion object {
    /**
     * The departure is passed through untouched as the route destination's input.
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
     * Omitting the argument forwards null, so the connections screen opens without a preset
     * connection.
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
