/*
 * Forwards each navigation action to the matching call on MainNavigationDirections, so feedback
 * screen code can get global NavDirections from its own directions class. Every method is a
 * one-line pass-through with the same arguments.
 */
package de.fenranex.evag.efmobil.ui.feedback

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor leaves the companion's functions as the way in, used without an
 * instance.
 */
class FeedbackFragmentDirections private constructor() {
    companion object {
        /**
         * The departure is handed on as given, with no check here.
         */
        fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections = MainNavigationDirections.actionGlobalRouteFragment(departure)

        fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

        fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

        fun actionGlobalDeparturesFragment(): NavDirections = MainNavigationDirections.actionGlobalDeparturesFragment()

        fun actionGlobalNotificationsFragment(): NavDirections = MainNavigationDirections.actionGlobalNotificationsFragment()

        /**
         * Connection defaults to null, so callers may omit it; the value is passed on unchanged.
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
