/*
 * Builds the navigation directions used by the connection detail screen. The one local action
 * leads to the route detail screen and packs an optional RouteDetail into its argument Bundle
 * under the key "detail". Every other helper forwards to the matching global action in
 * MainNavigationDirections, so callers can reach the shared destinations through this one class.
 * The constructor is private, so instances come only from the companion object.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import java.io.Serializable

class ConnectionDetailFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with equal detail compare equal; detail defaults to null.
     */
    private data class ActionConnectionDetailFragmentToRouteDetailFragment(
        val detail: RouteDetail? = null
    ) : NavDirections {
        override val actionId = R.id.action_connectionDetailFragment_to_routeDetailFragment

        /**
         * The casts compile for any type, but each one only runs in the branch where RouteDetail
         * actually implements that interface.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The interface check runs on the class at runtime. Parcelable wins over
                // Serializable, and a null detail is still written under the key. If RouteDetail
                // implements neither, the Bundle stays empty and the detail is dropped.
                if (Parcelable::class.java.isAssignableFrom(RouteDetail::class.java)) {
                    result.putParcelable("detail", this.detail as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(RouteDetail::class.java)) {
                    result.putSerializable("detail", this.detail as Serializable?)
                }
                return result
            }
    }

    companion object {
        fun actionConnectionDetailFragmentToRouteDetailFragment(detail: RouteDetail? = null):
                NavDirections = ActionConnectionDetailFragmentToRouteDetailFragment(detail)

        /**
         * The global helpers only delegate, so they use the same action ids as every other screen.
         */
        fun actionGlobalRouteFragment(departure: StationDeparture) =
                MainNavigationDirections.actionGlobalRouteFragment(departure)

        fun actionGlobalDepartures() = MainNavigationDirections.actionGlobalDepartures()

        fun actionGlobalDashboard() = MainNavigationDirections.actionGlobalDashboard()

        fun actionGlobalDeparturesFragment() =
                MainNavigationDirections.actionGlobalDeparturesFragment()

        fun actionGlobalNotificationsFragment() =
                MainNavigationDirections.actionGlobalNotificationsFragment()

        /**
         * A null connection is passed through unchanged.
         */
        fun actionGlobalConnectionsFragment(connection: String? = null) =
                MainNavigationDirections.actionGlobalConnectionsFragment(connection)

        fun actionGlobalFeedbackFragment() =
                MainNavigationDirections.actionGlobalFeedbackFragment()

        fun actionGlobalSettingsFragment() =
                MainNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalPrivacy() = MainNavigationDirections.actionGlobalPrivacy()

        fun actionGlobalWebView() = MainNavigationDirections.actionGlobalWebView()

        fun actionGlobalShowTicket() = MainNavigationDirections.actionGlobalShowTicket()

        fun actionGlobalTutorialFragment() =
            MainNavigationDirections.actionGlobalTutorialFragment()
    }
}
