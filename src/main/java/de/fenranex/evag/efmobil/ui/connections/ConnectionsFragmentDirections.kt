/*
 * Builds NavDirections for leaving the connections screen. One action carries the selected search
 * result to the detail screen as a bundle argument, and three are argument-less actions identified
 * only by a resource id. The rest forward unchanged to MainNavigationDirections for the app-wide
 * actions. The private constructor leaves the companion functions as the only entry point.
 */
package de.fenranex.evag.efmobil.ui.connections

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import java.io.Serializable

class ConnectionsFragmentDirections private constructor() {

    /**
     * Private, so callers get it only through the companion factory. As a data class, two
     * instances holding equal results compare equal.
     */
    private data class ActionConnectionsFragmentToConnectionDetailFragment(
        val selectedConnectionSearchResult: DisplayableConnectionsSearchResult,
    ) : NavDirections {
        override val actionId: Int = R.id.action_connectionsFragment_to_connectionDetailFragment

        /**
         * Builds a new Bundle on every read of arguments.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class, not on the runtime object, and Parcelable is
                // preferred when both interfaces apply. If neither applies, the exception is
                // thrown when the arguments are read, not when the directions object is created.
                if (Parcelable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
                    result.putParcelable("selectedConnectionSearchResult", this.selectedConnectionSearchResult as Parcelable)
                } else
                    if (Serializable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
                        result.putSerializable("selectedConnectionSearchResult", this.selectedConnectionSearchResult as Serializable)
                    } else {
                        throw UnsupportedOperationException(DisplayableConnectionsSearchResult::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                return result
            }
    }

    companion object {
        fun actionConnectionsFragmentToConnectionDetailFragment(selectedConnectionSearchResult: DisplayableConnectionsSearchResult):
                NavDirections = ActionConnectionsFragmentToConnectionDetailFragment(selectedConnectionSearchResult)

        /**
         * These three carry only an action id, and their argument bundle is empty.
         */
        fun connectionsToDateTime(): NavDirections = ActionOnlyNavDirections(R.id.connections_to_dateTime)

        fun connectionsToFavorites(): NavDirections = ActionOnlyNavDirections(R.id.connections_to_favorites)

        fun connectionsToSearch(): NavDirections = ActionOnlyNavDirections(R.id.connections_to_search)

        /**
         * The departure is passed on as is, to be packed by MainNavigationDirections.
         */
        fun actionGlobalRouteFragment(departure: StationDeparture): NavDirections =
                MainNavigationDirections.actionGlobalRouteFragment(departure)

        fun actionGlobalDepartures(): NavDirections = MainNavigationDirections.actionGlobalDepartures()

        fun actionGlobalDashboard(): NavDirections = MainNavigationDirections.actionGlobalDashboard()

        fun actionGlobalDeparturesFragment(): NavDirections =
                MainNavigationDirections.actionGlobalDeparturesFragment()

        fun actionGlobalNotificationsFragment(): NavDirections =
                MainNavigationDirections.actionGlobalNotificationsFragment()

        /**
         * The null default keeps the connection argument optional, just as ConnectionsFragmentArgs
         * does on the receiving side.
         */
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
