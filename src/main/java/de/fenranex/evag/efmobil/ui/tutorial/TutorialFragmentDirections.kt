/*
 * Exposes the app's global navigation actions under this fragment's name. Each companion function
 * forwards its arguments unchanged to the same-named function on MainNavigationDirections and
 * returns that NavDirections, so targets and arguments are defined there. The private constructor
 * leaves the companion as the only way to use it.
 */
package de.fenranex.evag.efmobil.ui.tutorial

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class TutorialFragmentDirections private constructor() {
    companion object {
        /**
         * The departure becomes the route destination's argument.
         */
        fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections = MainNavigationDirections.actionGlobalRouteFragment(departure)

        fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

        fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

        fun actionGlobalDeparturesFragment(): NavDirections = MainNavigationDirections.actionGlobalDeparturesFragment()

        fun actionGlobalNotificationsFragment(): NavDirections = MainNavigationDirections.actionGlobalNotificationsFragment()

        /**
         * connection defaults to null, so callers may omit it.
         */
        fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections = MainNavigationDirections.actionGlobalConnectionsFragment(connection)

        fun actionGlobalFeedbackFragment(): NavDirections = MainNavigationDirections.actionGlobalFeedbackFragment()

        fun actionGlobalSettingsFragment(): NavDirections = MainNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

        fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

        fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

        fun actionGlobalTutorialFragment(): NavDirections = MainNavigationDirections.actionGlobalTutorialFragment()
    }
}
