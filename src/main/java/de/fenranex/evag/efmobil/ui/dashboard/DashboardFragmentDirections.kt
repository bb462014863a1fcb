/*
 * Builds the NavDirections values used to leave the dashboard: one action opens the news detail
 * screen with the chosen news item, and the rest are global actions. Callers get an object that
 * exposes an action id and an arguments Bundle for the navigation controller to read. The outer
 * class and the action class are private, so callers can obtain these values only through the
 * companion factory methods.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import android.os.Bundle
import android.os.Parcelable
import androidx.`annotation`.CheckResult
import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import java.io.Serializable

public class DashboardFragmentDirections private constructor() {
  /**
   * As a data class, two actions holding equal news items compare equal.
   */
  private data class ActionDashboardFragmentToNewsDetailFragment(
    public val selectedNews: DisplayableDashboardNews,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardFragment_to_newsDetailFragment

    public override val arguments: Bundle
      @CheckResult
      get() {
        // A new Bundle is built on each read; the destination must read the item back under the
        // same "selectedNews" key.
        val result = Bundle()
        // The check looks at the declared class, not the runtime object, so the chosen branch is
        // the same for every call. Parcelable is tested first, so a type implementing both
        // interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
          result.putParcelable("selectedNews", this.selectedNews as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
          result.putSerializable("selectedNews", this.selectedNews as Serializable)
        } else {
          // This is thrown when arguments is read, not when the action is created.
          throw UnsupportedOperationException(DisplayableDashboardNews::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    @CheckResult
    public fun actionDashboardFragmentToNewsDetailFragment(selectedNews: DisplayableDashboardNews):
        NavDirections = ActionDashboardFragmentToNewsDetailFragment(selectedNews)

    /**
     * Each factory below delegates to MainNavigationDirections, which defines its action id and
     * arguments.
     */
    @CheckResult
    public fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    @CheckResult
    public fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

    @CheckResult
    public fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

    @CheckResult
    public fun actionGlobalDeparturesFragment(): NavDirections =
        MainNavigationDirections.actionGlobalDeparturesFragment()

    @CheckResult
    public fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    /**
     * The default null is passed through unchanged.
     */
    @CheckResult
    public fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    @CheckResult
    public fun actionGlobalFeedbackFragment(): NavDirections =
        MainNavigationDirections.actionGlobalFeedbackFragment()

    @CheckResult
    public fun actionGlobalSettingsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalSettingsFragment()

    @CheckResult
    public fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

    @CheckResult
    public fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

    @CheckResult
    public fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

    @CheckResult
    public fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
