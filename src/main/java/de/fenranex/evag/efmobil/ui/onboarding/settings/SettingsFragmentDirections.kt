/*
 * Offers the navigation actions reachable from the settings screen, and each one simply forwards
 * to the matching global action in MainNavigationDirections. Callers get a NavDirections object to
 * hand to a navigation controller, and no state is held here.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor means only the companion functions are used, never an instance.
 */
class SettingsFragmentDirections private constructor() {
    companion object {
        /**
         * The departure is passed through unchanged as the route screen's argument.
         */
        fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections {
            return MainNavigationDirections.actionGlobalRouteFragment(departure)
        }

        /**
         * This action and actionGlobalDeparturesFragment forward to different
         * MainNavigationDirections functions, so they are not interchangeable here.
         */
        fun actionGlobalDepartures(): NavDirections {
            return MainNavigationDirections.actionGlobalDepartures()
        }

        fun actionGlobalDashboard(): NavDirections {
            return MainNavigationDirections.actionGlobalDashboard()
        }

        fun actionGlobalDeparturesFragment(): NavDirections {
            return MainNavigationDirections.actionGlobalDeparturesFragment()
        }

        fun actionGlobalNotificationsFragment(): NavDirections {
            return MainNavigationDirections.actionGlobalNotificationsFragment()
        }

        /**
         * The null default lets callers open the connections screen without a connection, and null
         * is forwarded as is.
         */
        fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalConnectionsFragment(connection)
        }

        fun actionGlobalFeedbackFragment(): NavDirections {
            return MainNavigationDirections.actionGlobalFeedbackFragment()
        }

        /**
         * Allows navigating to the settings screen again from itself via the same global action.
         */
        fun actionGlobalSettingsFragment(): NavDirections {
            return MainNavigationDirections.actionGlobalSettingsFragment()
        }

        fun actionGlobalPrivacy(): NavDirections {
            return MainNavigationDirections.actionGlobalPrivacy()
        }

        fun actionGlobalWebView(): NavDirections {
            return MainNavigationDirections.actionGlobalWebView()
        }

        fun actionGlobalShowTicket(): NavDirections {
            return MainNavigationDirections.actionGlobalShowTicket()
        }

        fun actionGlobalTutorialFragment(): NavDirections {
            return MainNavigationDirections.actionGlobalTutorialFragment()
        }
    }
}
