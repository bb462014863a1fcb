/*
 * Gives the navigation actions reachable from the ticket display screen. Every method forwards to
 * the matching MainNavigationDirections global action without changing its arguments, so this
 * screen adds no action of its own. The private constructor leaves the companion object as the
 * only way to call these methods.
 */
package de.fenranex.evag.efmobil.ui.ticket

import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture

class ShowTicketFragmentDirections private constructor() {
  companion object {
    /**
     * The departure is passed through unchanged to the global route action.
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
     * The connection argument may be omitted; the default null is forwarded as is.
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

    public fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
