/*
 * Gives this dialog static access to the app's global navigation actions. Each function forwards
 * to the function of the same name on MainNavigationDirections and returns its NavDirections,
 * which a caller passes to the navigation controller. Only the arguments shown are passed through:
 * a StationDeparture for the route screen and an optional connection string for the connections
 * screen.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class DateTimeBottomSheetDialogFragmentDirections private constructor() {
    companion object {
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
         * connection defaults to null and is forwarded unchanged.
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
