/*
 * Builds the rows of a route list, each tagged as either a stop or a message, from one route-stop
 * response. mapRoute places every stop first and every message after them, so stops never mix with
 * messages. createPolyLine separately turns the response's polyline points into map coordinates. A
 * null response, or a missing result, stops, messages or polyline, gives an empty list rather than
 * null.
 */
package de.fenranex.evag.efmobil.ui.departures.routes.adapter

import com.google.android.gms.maps.model.LatLng
import de.fenranex.evag.efmobil.api.models.RouteStopResponse
import de.fenranex.evag.efmobil.ui.models.DisplayableMessage

/**
 * The factories below fill only the field matching itemType and leave the other null, so readers
 * can branch on itemType.
 */
data class DisplayableRouteItem(
    val itemType: RouteItemType,
    val stop: DisplayableRouteStop? = null,
    val message: DisplayableMessage? = null
) {
    enum class RouteItemType {
      RouteStop,
      Message,
    }

    companion object {
        fun create(obj: DisplayableRouteStop) = DisplayableRouteItem(
            itemType = RouteItemType.RouteStop,
            stop = obj
        )

        private fun createStopList(obj: List<DisplayableRouteStop>): List<DisplayableRouteItem> {
            return obj.map { create(it) }
        }

        fun create(obj: DisplayableMessage) = DisplayableRouteItem(
            itemType = RouteItemType.Message,
            message = obj
        )

        private fun createMessageList(obj: List<DisplayableMessage>): List<DisplayableRouteItem> {
            return obj.map { create(it) }
        }

        /**
         * The list is mutable and is empty when any link from response to polyline is null.
         */
        fun createPolyLine(response: RouteStopResponse?): MutableList<LatLng> {
            return response?.result?.polyline?.map {
                LatLng(it.lat.toDouble(), it.lon.toDouble())
            }?.toMutableList() ?: mutableListOf()
        }

        fun mapRoute(response: RouteStopResponse?) =
            (createStopList(DisplayableRouteStop.createList(response?.result?.stops.orEmpty())) +
                createMessageList(DisplayableMessage.createList(response?.result?.messages.orEmpty()))).toMutableList()
    }
}
