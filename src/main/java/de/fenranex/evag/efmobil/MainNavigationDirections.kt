/*
 * Builds the NavDirections objects for the app's global navigation actions, each pairing an R.id
 * action id with the argument Bundle its destination reads. Most actions take no arguments and
 * return a plain ActionOnlyNavDirections. The two that carry data use private data classes that
 * rebuild their Bundle on every read of arguments. Because of the private constructor, callers
 * reach all of these only through the companion factory functions.
 */
package de.fenranex.evag.efmobil

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import java.io.Serializable

class MainNavigationDirections private constructor() {
  /** Generate this action using [actionGlobalRouteFragment] */
  private data class ActionGlobalRouteFragment(
    public val departure: StationDeparture
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_routeFragment

    public override val arguments: Bundle
      /**
       * Each cast below runs only after isAssignableFrom has confirmed that StationDeparture has
       * that type, so neither cast can fail at run time.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check is made on the declared class rather than on the instance, so the branch is
        // the same for every departure. If StationDeparture implements both interfaces, Parcelable
        // wins.
        if (Parcelable::class.java.isAssignableFrom(StationDeparture::class.java)) {
          result.putParcelable("departure", this.departure as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StationDeparture::class.java)) {
          result.putSerializable("departure", this.departure as Serializable)
        } else {
          // This is thrown when arguments is read, not when the action is built, so a departure
          // type that is neither Parcelable nor Serializable only fails at navigation time.
          throw UnsupportedOperationException(StationDeparture::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /** Generate this action using [actionGlobalConnectionsFragment] */
  private data class ActionGlobalConnectionsFragment(
    public val connection: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_connectionsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null connection is still stored under the key, so the destination always finds
        // "connection", possibly holding null.
        result.putString("connection", this.connection)
        return result
      }
  }

  public companion object {
    public fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        ActionGlobalRouteFragment(departure)

    public fun actionGlobalDepartures(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_departures)

    public fun actionGlobalDashboard(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_dashboard)

    public fun actionGlobalDeparturesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_departuresFragment)

    public fun actionGlobalNotificationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_notificationsFragment)

    /**
     * The default of null lets callers open the connections screen without a preset connection.
     */
    public fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        ActionGlobalConnectionsFragment(connection)

    public fun actionGlobalFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_feedbackFragment)

    public fun actionGlobalSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_settingsFragment)

    public fun actionGlobalPrivacy(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_privacy)

    public fun actionGlobalWebView(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_web_view)

    public fun actionGlobalShowTicket(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_showTicket)

    public fun actionGlobalTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_tutorialFragment)
  }
}
