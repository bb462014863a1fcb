/*
 * Gives this screen its own entry point to the app's global navigation actions. Each function
 * passes straight to the matching MainNavigationDirections call and returns its NavDirections
 * unchanged, adding no logic of its own. Callers can navigate from the reports screen without
 * referring to the global class.
 */
package de.fenranex.evag.efmobil.ui.news

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor prevents instances, so the functions are reached only through the
 * companion object.
 */
class NewsFragmentDirections private constructor() {
    companion object {
        /**
         * The chosen departure is forwarded as the route screen's argument.
         */
        fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
            MainNavigationDirections.actionGlobalRouteFragment(departure)

        fun actionGlobalDepartures(): NavDirections =
            MainNavigationDirections.actionGlobalDepartures()

        fun actionGlobalDashboard(): NavDirections =
            MainNavigationDirections.actionGlobalDashboard()

        fun actionGlobalDeparturesFragment(): NavDirections =
            MainNavigationDirections.actionGlobalDeparturesFragment()

        fun actionGlobalNotificationsFragment(): NavDirections =
            MainNavigationDirections.actionGlobalNotificationsFragment()

        /**
         * Connection defaults to null, so callers may leave it out when they have no connection to
         * preselect.
         */
        fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalConnectionsFragment(connection)

        fun actionGlobalFeedbackFragment(): NavDirections =
            MainNavigationDirections.actionGlobalFeedbackFragment()

        fun actionGlobalSettingsFragment(): NavDirections =
            MainNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalPrivacy(): NavDirections =
            MainNavigationDirections.actionGlobalPrivacy()

        fun actionGlobalWebView(): NavDirections =
            MainNavigationDirections.actionGlobalWebView()

        fun actionGlobalShowTicket(): NavDirections =
            MainNavigationDirections.actionGlobalShowTicket()

        fun actionGlobalTutorialFragment(): NavDirections =
            MainNavigationDirections.actionGlobalTutorialFragment()
    }
}
