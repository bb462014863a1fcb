/*
 * Builds the NavDirections that a ticket screen hands to the navigation controller, pairing each
 * action id with its argument Bundle. Only the go-get-ticket action carries an argument, a Boolean
 * packed by a private data class. The cached-ticket action has no arguments, and every global
 * action is passed on unchanged to MainNavigationDirections.
 */
package de.fenranex.evag.efmobil.ui.ticket

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.StationDeparture

/**
 * The private constructor means this class is never instantiated; it only holds the companion
 * factories.
 */
class TicketFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same flag compare equal. The default of true matches
   * the factory default below.
   */
  private data class ActionGoGetTicket(
    public val isSemesterTicket: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_go_get_ticket

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments, holding the flag under the key
        // isSemesterTicket.
        val result = Bundle()
        result.putBoolean("isSemesterTicket", this.isSemesterTicket)
        return result
      }
  }

  public companion object {
    /**
     * Only the action id is sent, with no argument values.
     */
    public fun actionShowCachedTicket(): NavDirections =
        ActionOnlyNavDirections(R.id.action_show_cached_ticket)

    public fun actionGoGetTicket(isSemesterTicket: Boolean = true): NavDirections =
        ActionGoGetTicket(isSemesterTicket)

    /**
     * The global actions from here down add nothing of their own. They forward their parameters as
     * given; for example, a null connection stays null.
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
