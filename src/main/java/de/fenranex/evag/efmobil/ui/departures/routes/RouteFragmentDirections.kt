/*
 * Builds the navigation actions that leave the route screen. Two of them are local actions backed
 * by private data classes, and the rest delegate to MainNavigationDirections. Each local action
 * pairs an R.id action id with a Bundle built on demand from its fields. The route-detail action
 * writes its optional detail under "detail", the same key RouteDetailFragmentArgs.fromBundle
 * reads. The stop-departures action requires a NearByStationDto and throws if that type is neither
 * Parcelable nor Serializable.
 */
package de.fenranex.evag.efmobil.ui.departures.routes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail
import de.fenranex.evag.efmobil.ui.departures.stopdepartures.NearByStationDto
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import java.io.Serializable

class RouteFragmentDirections private constructor() {
  /**
   * Kept private so callers only see NavDirections; being a data class, two actions with equal
   * details compare equal.
   */
  private data class ActionRouteFragmentToRouteDetailFragment(
    val detail: RouteDetail? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_routeFragment_to_routeDetailFragment

    /**
     * The getter builds a new Bundle on every read, so changing a returned bundle does not affect
     * the action.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // If RouteDetail is neither Parcelable nor Serializable, the bundle stays empty, and the
      // receiver then reads detail as null.
      if (Parcelable::class.java.isAssignableFrom(RouteDetail::class.java)) {
        result.putParcelable("detail", this.detail as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(RouteDetail::class.java)) {
        result.putSerializable("detail", this.detail as Serializable?)
      }
      return result
    }
  }

  private data class ActionShowStopDepartures(
    val nearByStationDto: NearByStationDto
  ) : NavDirections {
    /**
     * The destination and its argument names come from the navigation resources behind this id.
     */
    override val actionId: Int = R.id.action_show_stop_departures

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
        result.putParcelable("nearByStationDto", this.nearByStationDto as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
        result.putSerializable("nearByStationDto", this.nearByStationDto as Serializable)
      } else {
        throw UnsupportedOperationException(NearByStationDto::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * detail defaults to null; a null detail is still put under the key and read back as null.
     */
    fun actionRouteFragmentToRouteDetailFragment(detail: RouteDetail? = null): NavDirections =
        ActionRouteFragmentToRouteDetailFragment(detail)

    fun actionShowStopDepartures(nearByStationDto: NearByStationDto): NavDirections =
        ActionShowStopDepartures(nearByStationDto)

    /**
     * The global actions below add no logic of their own and return whatever
     * MainNavigationDirections builds.
     */
    fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
        MainNavigationDirections.actionGlobalRouteFragment(departure)

    fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

    fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

    fun actionGlobalDeparturesFragment(): NavDirections =
        MainNavigationDirections.actionGlobalDeparturesFragment()

    fun actionGlobalNotificationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalNotificationsFragment()

    fun actionGlobalConnectionsFragment(connection: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalConnectionsFragment(connection)

    fun actionGlobalFeedbackFragment(): NavDirections =
        MainNavigationDirections.actionGlobalFeedbackFragment()

    fun actionGlobalSettingsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalPrivacy(): NavDirections = MainNavigationDirections.actionGlobalPrivacy()

    fun actionGlobalWebView(): NavDirections = MainNavigationDirections.actionGlobalWebView()

    fun actionGlobalShowTicket(): NavDirections = MainNavigationDirections.actionGlobalShowTicket()

    fun actionGlobalTutorialFragment(): NavDirections =
        MainNavigationDirections.actionGlobalTutorialFragment()
  }
}
