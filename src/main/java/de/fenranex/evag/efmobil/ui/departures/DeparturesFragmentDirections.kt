/*
 * Lists the navigation actions available from the departures screen. Each one forwards to the
 * matching global action in MainNavigationDirections and returns its NavDirections unchanged. The
 * private constructor leaves only the companion functions callable, so callers use the class
 * without creating an instance.
 */
package de.fenranex.evag.efmobil.ui.departures

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class DeparturesFragmentDirections private constructor() {
	companion object {
		fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

		fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

		fun actionGlobalDeparturesFragment(): NavDirections =
			MainNavigationDirections.actionGlobalDeparturesFragment()

		fun actionGlobalNotificationsFragment(): NavDirections =
			MainNavigationDirections.actionGlobalNotificationsFragment()

		/**
		 * The connection argument defaults to null and is passed through unchanged.
		 */
		fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
			MainNavigationDirections.actionGlobalConnectionsFragment(connection)

		/**
		 * The selected departure is passed straight to the route action as its argument.
		 */
		fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
			MainNavigationDirections.actionGlobalRouteFragment(departure)

		fun actionGlobalFeedbackFragment(): NavDirections = MainNavigationDirections.actionGlobalFeedbackFragment()

		fun actionGlobalSettingsFragment(): NavDirections = MainNavigationDirections.actionGlobalSettingsFragment()

		fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

		fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

		fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

		fun actionGlobalTutorialFragment(): NavDirections = MainNavigationDirections.actionGlobalTutorialFragment()
	}

}
