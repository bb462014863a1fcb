/*
 * Builds the app's middleware API against StandInRule's server and walks each transit call through
 * the app's repositories and mappers: station search, departures, a journey's route, connections
 * with paging and arrival search, and dashboard news. Each step reuses an earlier answer, so a
 * departure feeds the route lookup and the first connections answer supplies the contexts for the
 * later and earlier pages. The checks test shape and consistency, not fixed values: times relative
 * to now, matching realtime stamps, and stop counts equal to polyline points.
 */
package de.fenranex.evag.efmobil.data

import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.api.models.ConnectionsRequest
import de.fenranex.evag.efmobil.api.models.StationsRequest
import de.fenranex.evag.efmobil.base.BaseViewModel.Resource
import de.fenranex.evag.efmobil.di.module.MiddlewareModule
import de.fenranex.evag.efmobil.repository.DeparturesRepository
import de.fenranex.evag.efmobil.repository.NewsRepository
import de.fenranex.evag.efmobil.repository.RouteRepository
import de.fenranex.evag.efmobil.ui.dashboard.DisplayableDashboardNews
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.DisplayableRouteStop
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableStation
import de.fenranex.evag.efmobil.util.mapSearchResults
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Each transit endpoint of the stand-in answers in the shapes the app's models and mappers read. */
@RunWith(RobolectricTestRunner::class)
class TransitApiTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun answersParseIntoTheAppModels() = runBlocking {
        // Built from MiddlewareModule's own providers with the server's base URL, outside any
        // dependency injection.
        val api = MiddlewareModule.provideMiddlewareApi(standIn.server.baseUrl, MiddlewareModule.provideMiddleWareClient(), MiddlewareModule.provideGsonDateConfiguration())

        val found = DeparturesRepository(api).getStations(StationsRequest("essen stadt")).map { DisplayableStation.create(it) }
        // Search answers must contain both stop and point-of-interest entries.
        assertEquals(setOf("STOP", "POI"), found.map { it.type }.toSet())
        assertTrue(found.any { it.name == "Stadtmuseum" && it.parent == "Essen" })

        val departures = DisplayableDeparture.createList(DeparturesRepository(api).getDepartures("de:05113:9003"))
        // timestampRealtime is in seconds and is scaled by 1000; no departure may be more than two
        // minutes in the past.
        assertTrue(departures.isNotEmpty() && departures.all { it.timestampRealtime.toLong() * 1000 > System.currentTimeMillis() - 120_000 })
        assertTrue(departures.any { it.lineNumber == "166" && it.messages.isNotEmpty() })

        // The first departure's journey id fetches its route, which must pass the queried stop at
        // the same realtime departure.
        val route = (RouteRepository(api).getRoute(departures.first().journeyId) as Resource.Success).data!!.result
        val stops = DisplayableRouteStop.createList(route.stops)
        assertTrue(stops.any { it.stopId == "de:05113:9003" && it.departureTimestampRealtime == departures.first().timestampRealtime })
        assertEquals(route.stops.size, route.polyline.size)

        // Departing after a time, then the pages after and before it.
        val request = ConnectionsRequest("A=2@O=Zechenweg 21, Essen@X=7010500@Y=51489900", "de:05113:9021", LocalDate.now().toString(), "12:00", false)
        val first = api.getConnections(request)
        val results = first.mapSearchResults(true, true, true).filter { it.connectionDetail != null }
        // Departure times are compared as zero-padded HH:mm strings, which order the same way as
        // the times themselves.
        assertTrue(results.isNotEmpty() && results.all { it.departure!! >= "12:00" && it.price!!.isNotEmpty() && it.changes == 1 })
        assertEquals("walk", first.connections!!.first().rides.first().type)
        // The first answer's scroll contexts fetch the next and the previous page: later must
        // start after the first page's last ride, earlier before its first.
        val later = api.getConnections(request.copy(context = first.contextScrollForward))
        val earlier = api.getConnections(request.copy(context = first.contextScrollBackward))
        assertTrue(later.connections!!.first().firstRide!!.departureMillis > first.connections!!.last().firstRide!!.departureMillis)
        assertTrue(earlier.connections!!.last().firstRide!!.departureMillis < first.connections!!.first().firstRide!!.departureMillis)
        val arriving = api.getConnections(request.copy(isArrivalSearch = true)).connections!!
        // substring(11) drops the date and its separator, leaving the time of day, so in an
        // arrival search each last ride arrives by 12:00:00.
        assertTrue(arriving.isNotEmpty() && arriving.all { it.lastRide!!.arrival.substring(11) <= "12:00:00" })

        val news = DisplayableDashboardNews.createList((NewsRepository(api).getDashboardNews() as Resource.Success).data!!)
        // News images come inline as base64 PNG data URIs.
        assertTrue(news.size > 1 && news.first().image!!.startsWith("data:image/png;base64,"))
    }
}
