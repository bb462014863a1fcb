/*
 * Drives MainActivity's Departures screen under Robolectric against the server of standIn, with a
 * faked GPS fix deciding which stops count as near. The private extensions turn RecyclerView rows
 * into plain strings and triples (headers, card titles, departures), so each check compares lists
 * instead of poking at views. startAt sets up onboarding, the stop table, the location permission
 * and the last known location, in that order, before the activity is launched. Several expected
 * values, such as the lines serving a stop or a route's stops, are read from the same server's
 * JSON rather than written into the test. The 30 s refresh is proven by counting logged requests
 * before and after time is advanced.
 */
package de.fenranex.evag.efmobil.departures

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.appPrefs
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.tap
import de.fenranex.evag.efmobil.text
import de.fenranex.evag.efmobil.wait
import de.fenranex.evag.efmobil.launchApp
import de.fenranex.evag.efmobil.navController
import de.fenranex.evag.efmobil.settle
import de.fenranex.evag.efmobil.ui.departures.nearbystations.NearbyFragment
import de.fenranex.evag.efmobil.ui.departures.searchstations.searchbottomsheetdialog.SearchStationsBottomSheetDialogFragment
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A getter, so each use asks ApplicationProvider again and nothing is kept between tests.
 */
private val context get() = ApplicationProvider.getApplicationContext<Application>()

/**
 * Shadowing this manager is how the tests decide whether GPS is on and which last fix the app
 * reads.
 */
private val locationManager get() = context.getSystemService(LocationManager::class.java)

/**
 * Every fix comes from the GPS provider, claims 5 m accuracy and carries the current wall-clock
 * time.
 */
private fun fix(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
    latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
}

/**
 * Grants both fine and coarse location; startAt does this before launching the app.
 */
private fun grantLocation() =
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/** The rows shown for the adapter's items (not those an item animation is taking away). */
private fun RecyclerView.rows(): List<View> =
    (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }

/** A stop list as shown from its top: headers as "# title", the empty state as "!", stop cards by title. */
private fun RecyclerView.lines() = also { scrollToPosition(0); idle() }.rows().map {
    // A header title wins over a card title, which wins over the activate-location button. A row
    // that is none of these becomes "?", so an unexpected row shows up in a failed comparison; a
    // header "In der Nähe" becomes "# In der Nähe".
    it.text(R.id.header_title)?.let { h -> "# $h" } ?: it.text(R.id.text_view_title)
        ?: if (it.findViewById<View?>(R.id.button_activate_location) != null) "!" else "?"
}

/**
 * Unlike lines(), this neither scrolls nor idles, and headers and the empty state drop out because
 * they have no card title.
 */
private fun RecyclerView.titles() = rows().mapNotNull { it.text(R.id.text_view_title) }

/**
 * first throws NoSuchElementException when no bound row carries that title, for example when the
 * card is off screen.
 */
private fun RecyclerView.card(title: String): View = rows().first { it.text(R.id.text_view_title) == title }

/** A card's departure rows as line, direction and time, without the "more" row. */
private fun View.departures(): List<Triple<String, String, String>> =
    findViewById<RecyclerView>(R.id.recycler_view_departures).rows().filter { it.id == R.id.layout_root }
        .map { Triple(it.text(R.id.text_view_line_number)!!, it.text(R.id.text_view_line_name)!!, it.text(R.id.text_view_departure_time)!!) }

/**
 * Reads the starred state from the icon's content description, not from its drawable.
 */
private fun View.isFavourite() =
    findViewById<View>(R.id.image_view_icon_favorite).contentDescription == context.getString(R.string.accessibility_view_header_favorite)

/** Taps the star of card [title] once its departures have loaded (the app ignores the star while they load). */
private fun RecyclerView.star(title: String) {
    // A card without a loader view gives null, which is not VISIBLE, so it counts as loaded.
    idleUntil { card(title).findViewById<View?>(R.id.loader)?.visibility != View.VISIBLE }
    card(title).findViewById<View>(R.id.image_view_icon_favorite).tap()
}

/**
 * The id must belong to a RecyclerView; any other view type fails the cast.
 */
private fun MainActivity.list(id: Int): RecyclerView = findViewById(id)

/**
 * Callers use the result with !! or ?., so it can be null before the map is ready.
 */
private fun MainActivity.map(id: Int) = findViewById<MapView>(id).map

/**
 * False while the controller has no current destination.
 */
private fun MainActivity.at(destination: Int) = navController.currentDestination?.id == destination

/**
 * Both ranges include their edges. With bounds running from latitude 51.44 to 51.45, the point at
 * 51.4494 is inside and a point at 51.4388 is not; the longitude is checked the same way.
 */
private fun com.google.android.gms.maps.CameraUpdate.shows(p: LatLng) =
    p.latitude in bounds.southwest.latitude..bounds.northeast.latitude && p.longitude in bounds.southwest.longitude..bounds.northeast.longitude

/**
 * matches() needs the whole text to fit, so "jetzt", "7 min" and "14:05" pass, but "12 min" does
 * not, since only one minute digit is allowed.
 */
private val TIME = Regex("jetzt|\\d min|\\d\\d:\\d\\d")

/**
 * The 2000 dp tall screen lets more cards get bound at once. rows() only sees bound view holders,
 * so counts such as nine titles depend on this height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class DeparturesTest {

    // Gives the server whose baseUrl, logged requests and JSON files the tests read.
    @get:Rule
    val standIn = StandInRule()

    // A blocking read straight from the server. Callers pass the full path, for example
    // "node/v1/nextStops/<journeyId>", and the answer must be a JSON object.
    private fun get(path: String): JsonObject = JsonParser.parseString(URL(standIn.server.baseUrl + path).readText()).asJsonObject

    // Counts exact request lines only. requests("departures/de:05113:9008") counts "GET
    // /node/v1/departures/de:05113:9008", but not that path with a query string or with another
    // method.
    private fun requests(path: String) = standIn.server.requests.count { it == "GET /node/v1/$path" }

    /** Lets the screen's 30 s refresh pass and waits until [path] was asked for again. */
    private fun awaitRefresh(path: String) {
        // The count is taken before time moves, so only a request made after the 30 s wait can
        // satisfy the check below.
        val before = requests(path)
        wait(30.0)
        idleUntil { requests(path) > before }
    }

    /** The lines that serve [stopId] in the stand-in's timetable. */
    private fun linesAt(stopId: String) = standIn.server.readJson("transit/lines.json").asJsonObject.getAsJsonArray("lines")
        .map { it.asJsonObject }.filter { l -> l.getAsJsonArray("stops").any { it.asJsonObject.get("stop").asString == stopId } }
        .map { it.get("line").asString }.toSet()

    /** Starts the app on the Departures tab with the device at [lat]/[lon]; returns once stops are listed. */
    private fun startAt(lat: Double, lon: Double): MainActivity {
        // The order matters: permission, enabled provider and last fix must all be in place before
        // launchApp, because the first screen reads them at start.
        completeOnboarding("DeparturesFragment")
        // The app has been used before, so its stop table is filled (the first start fills it in the background).
        if (appPrefs().getLong("last_stop_update", 0) == 0L) launchApp().also { idleUntil(20_000) { appPrefs().getLong("last_stop_update", 0) > 0 } }.finish()
        // Granted afresh on every call, so a second startAt in the same test behaves like the
        // first.
        grantLocation()
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        @Suppress("DEPRECATION")
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lon))
        // Returns as soon as one card title is visible; departures inside the cards may still be
        // loading.
        return launchApp().also { app -> idleUntil(20_000) { app.list(R.id.stop_recycler_view).titles().isNotEmpty() } }
    }

    /** At Ostbahnhof, opens the route of its first departure by tram 105 or train RB40 (via Hauptbahnhof). */
    private fun openRoute(app: MainActivity): StationDeparture {
        // Ostbahnhof is expected among the nearby cards, which holds for the fix at 51.4488,
        // 7.0539 used by the callers.
        val list = app.list(R.id.stop_recycler_view)
        idleUntil { list.card("Essen-Ost, Ostbahnhof").departures().isNotEmpty() }
        // The first departure row whose line is 105 or RB40 is tapped, and that tap opens the
        // route screen.
        list.card("Essen-Ost, Ostbahnhof").findViewById<RecyclerView>(R.id.recycler_view_departures).rows()
            .first { it.text(R.id.text_view_line_number) in setOf("105", "RB40") }.tap()
        // Waits for both the navigation and the route rows, since the rows load after the screen
        // is shown.
        idleUntil { app.at(R.id.routeFragment) && app.list(R.id.departure_details_recycler_view).rows().isNotEmpty() }
        // The departure is taken back from the back-stack entry's "departure" argument, so later
        // checks use exactly what the route screen received. getParcelable(String) is deprecated,
        // hence the suppression.
        @Suppress("DEPRECATION")
        return app.navController.currentBackStackEntry!!.arguments!!.getParcelable("departure")!!
    }

    @Test
    fun nearbyStopsOpenToTheirDeparturesAndRefresh() {
        // 51.4494, 7.0078 is the fix for Hauptbahnhof used by most tests; 51.4488, 7.0539 stands
        // for Ostbahnhof.
        val app = startAt(51.4494, 7.0078)  // at Hauptbahnhof
        val list = app.list(R.id.stop_recycler_view)
        // The nearby header comes first, then the stops in the order the app gives them.
        assertEquals(
            listOf("# In der Nähe", "Essen-Mitte, Hauptbahnhof", "Essen-Mitte, Stadtgarten", "Essen-Mitte, Kastanienhof"),
            list.lines().take(4)
        )
        // Counts only bound cards, so this relies on the tall screen set in @Config.
        assertEquals(9, list.titles().size)
        assertEquals("360 m", list.card("Essen-Mitte, Stadtgarten").text(R.id.text_view_distance))

        // The nearest stop is open at once with its next five departures.
        idleUntil { list.card("Essen-Mitte, Hauptbahnhof").departures().size == 5 }
        // Each departure must be run by a line that serves stop de:05113:9001 in lines.json, and
        // its time must fit TIME. The triple is the failure message.
        list.card("Essen-Mitte, Hauptbahnhof").departures().forEach {
            assertTrue(it.toString(), it.first in linesAt("de:05113:9001") && it.third.matches(TIME))
        }
        // Another card opens on a tap with its own departures; "more" shows five more.
        list.card("Essen-Mitte, Stadtgarten").findViewById<View>(R.id.view_header).tap()
        idleUntil { list.card("Essen-Mitte, Stadtgarten").departures().size == 5 }
        assertTrue(list.card("Essen-Mitte, Stadtgarten").departures().all { it.first in linesAt("de:05113:9008") })
        list.card("Essen-Mitte, Stadtgarten").findViewById<View>(R.id.view_show_more).tap()
        // Tapping "more" adds five rows to the five already shown, which makes ten.
        idleUntil { list.card("Essen-Mitte, Stadtgarten").departures().size == 10 }

        // While the screen is shown, the open cards are fetched again every 30 s.
        awaitRefresh("departures/de:05113:9008")

        // Pulled to refresh somewhere else: the stops near there.
        shadowOf(locationManager).simulateLocation(fix(51.4488, 7.0539))
        // idle lets the new fix reach the app before onRefresh. The NearbyFragment is found two
        // primary-navigation levels down, and single() fails unless exactly one exists.
        idle()
        (app.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<NearbyFragment>().single()).onRefresh()
        // Ostbahnhof heading the list shows the refresh used the new fix, not the one from the
        // start.
        idleUntil { list.titles().firstOrNull() == "Essen-Ost, Ostbahnhof" }
    }

    @Test
    fun withoutPermissionOrLocationTheEmptyStateShows() {
        // No permission is granted and no fix is set in this test, so the nearby section can show
        // only its empty state.
        completeOnboarding("DeparturesFragment")
        val app = launchApp()
        val list = app.list(R.id.stop_recycler_view)
        idleUntil { list.lines() == listOf("# In der Nähe", "!") }
        // Finished so the second launch starts with the permission already granted.
        app.finish()

        // Allowed, but no location comes: after 20 s the same.
        grantLocation()
        val again = launchApp()
        // The time is advanced by 21 s, just past the 20 s the app waits for a fix.
        wait(21.0)
        idleUntil { again.list(R.id.stop_recycler_view).lines() == listOf("# In der Nähe", "!") }
    }

    @Test
    fun aFavouriteStopStaysOneAfterRefreshAndRestart() {
        val app = startAt(51.4494, 7.0078)
        val list = app.list(R.id.stop_recycler_view)
        // star() waits for the card's departures to load first, since a tap during loading is
        // ignored.
        list.star("Essen-Mitte, Kastanienhof")
        // Starring moves the card under a new "Favoriten" header above the nearby section.
        idleUntil { list.lines().take(3) == listOf("# Favoriten", "Essen-Mitte, Kastanienhof", "# In der Nähe") }
        assertTrue(list.card("Essen-Mitte, Kastanienhof").isFavourite())

        // The flag is stored: a refresh and a new start still list it first.
        list.star("Essen-Mitte, Kastanienhof")
        // Once unstarred, the favourites header goes away and Hauptbahnhof, the nearest stop,
        // leads again.
        idleUntil { list.lines().take(2) == listOf("# In der Nähe", "Essen-Mitte, Hauptbahnhof") }
        assertFalse(list.card("Essen-Mitte, Kastanienhof").isFavourite())
        list.star("Essen-Mitte, Stadtgarten")
        idleUntil { list.lines().take(2) == listOf("# Favoriten", "Essen-Mitte, Stadtgarten") }
        // Finished so that the relaunch below has to read the favourite back from storage.
        app.finish()
        // This time last_stop_update is already set, so startAt skips its extra first launch.
        val again = startAt(51.4494, 7.0078)
        val relaunched = again.list(R.id.stop_recycler_view)
        idleUntil { relaunched.lines().take(3) == listOf("# Favoriten", "Essen-Mitte, Stadtgarten", "# In der Nähe") }
        assertTrue(relaunched.card("Essen-Mitte, Stadtgarten").isFavourite())
        // Kastanienhof was unstarred before the restart and must stay unstarred.
        assertFalse(relaunched.card("Essen-Mitte, Kastanienhof").isFavourite())
    }

    @Test
    fun aSearchedStopShowsWithItsDepartures() {
        val app = startAt(51.4494, 7.0078)
        // Tab index 1 is the one that shows the search field.
        app.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.tap()
        idleUntil { app.findViewById<View?>(R.id.search_text_view)?.isShown == true }
        app.findViewById<View>(R.id.search_text_view).tap()
        // single() fails unless exactly one search sheet is attached.
        val sheet = app.supportFragmentManager.fragments.filterIsInstance<SearchStationsBottomSheetDialogFragment>().single()
        val results = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_results)

        // Every word must be in the name or the place.
        sheet.requireView().findViewById<SearchView>(R.id.search_view).setQuery("mitte  platz", false)
        // Three rows: the results header and two stops. The query has two spaces between its
        // words, and they are part of what is checked here.
        idleUntil { results.rows().size == 3 }
        // Result rows show short names; the card opened below shows the full "Essen-Mitte,
        // Theaterplatz".
        assertEquals(listOf("# Ergebnisse", "Marktplatz", "Theaterplatz"), results.lines())
        // Row 2 is Theaterplatz, after the header and Marktplatz.
        results.rows()[2].findViewById<View>(R.id.view_header).tap()

        // A searched stop opens in station_recycler_view, a different list from the nearby
        // stop_recycler_view.
        val list = app.list(R.id.station_recycler_view)
        // Waits for the sheet to be gone as well, so the dismissal is checked too.
        idleUntil { !sheet.isAdded && list.titles() == listOf("Essen-Mitte, Theaterplatz") }
        idleUntil { list.card("Essen-Mitte, Theaterplatz").departures().size == 5 }
        assertTrue(list.card("Essen-Mitte, Theaterplatz").departures().all { it.first in linesAt("de:05113:9005") })

        // Starred, it stays starred when the departures are fetched again 30 s later.
        list.star("Essen-Mitte, Theaterplatz")
        // The star is read back from the content description, as isFavourite does.
        idleUntil { list.card("Essen-Mitte, Theaterplatz").isFavourite() }
        awaitRefresh("departures/de:05113:9005")
        // settle gives the redraw after the refetch time to finish before the star is read again.
        settle()
        assertTrue(list.card("Essen-Mitte, Theaterplatz").isFavourite())
    }

    @Test
    fun aSearchedStopWithoutDeparturesSaysSoAndIsAskedAgainOnOpening() {
        val app = startAt(51.4494, 7.0078)
        app.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.tap()
        idleUntil { app.findViewById<View?>(R.id.search_text_view)?.isShown == true }
        // Looked up anew on each call, because a new sheet is opened later. single() also checks
        // that only one sheet is attached at a time.
        fun sheet() = app.supportFragmentManager.fragments.filterIsInstance<SearchStationsBottomSheetDialogFragment>().single().requireView()
        app.findViewById<View>(R.id.search_text_view).tap()
        sheet().findViewById<SearchView>(R.id.search_view).setQuery("brunnen", false)
        // The lowercase "brunnen" finds "Brunnenplatz", so matching here does not depend on case.
        idleUntil { sheet().findViewById<RecyclerView>(R.id.recycler_view_results).lines() == listOf("# Ergebnisse", "Brunnenplatz") }
        sheet().findViewById<RecyclerView>(R.id.recycler_view_results).rows()[1].findViewById<View>(R.id.view_header).tap()

        // No line serves Brunnenplatz.
        val list = app.list(R.id.station_recycler_view)
        val noDepartures = context.getString(R.string.issue_no_departures)
        // Both the card title and its issue layout must be shown before the message is read.
        idleUntil { list.titles() == listOf("Essen-West, Brunnenplatz") && list.card("Essen-West, Brunnenplatz").findViewById<View>(R.id.layout_issue).isShown }
        assertEquals(noDepartures, list.card("Essen-West, Brunnenplatz").text(R.id.text_view_description))

        // Closed and opened again, it is asked again; the search sheet then opens empty.
        val before = requests("departures/de:05113:9030")
        list.card("Essen-West, Brunnenplatz").findViewById<View>(R.id.view_header).tap()
        // One second passes between the taps that close and reopen the card.
        wait(1.0)
        list.card("Essen-West, Brunnenplatz").findViewById<View>(R.id.view_header).tap()
        idleUntil { requests("departures/de:05113:9030") > before && list.card("Essen-West, Brunnenplatz").findViewById<View>(R.id.layout_issue).isShown }
        app.findViewById<View>(R.id.search_text_view).tap()
        // An empty lines() means the adapter has no items at all, not even the results header.
        assertEquals(emptyList<String>(), sheet().findViewById<RecyclerView>(R.id.recycler_view_results).lines())
        assertTrue(sheet().findViewById<View>(R.id.text_view_no_results).isShown)
    }

    @Test
    fun aDepartureShowsItsRouteWithMap() {
        // The route test starts here so the route has a message.
        val app = startAt(51.4488, 7.0539)  // at Ostbahnhof, where every trip's route shows its message
        val departure = openRoute(app)
        // The route is fetched straight from the server by journeyId. Its "result" object holds
        // the stops, messages and polyline that the screen should show.
        val served = get("node/v1/nextStops/${departure.journeyId}").getAsJsonObject("result")
        val stops = served.getAsJsonArray("stops").map { it.asJsonObject }
        // HH:mm formatted with the test JVM's default time zone.
        val clock = SimpleDateFormat("HH:mm", Locale.GERMAN)

        assertEquals(departure.lineNumber, app.findViewById<TextView>(R.id.line_number_text_view).text.toString())
        // The first stop's name stands in the departure field and the last stop's in the arrival
        // field.
        assertEquals(stops.first().get("stationName").asString, app.findViewById<TextView>(R.id.departure_destination).text.toString())
        assertEquals(stops.last().get("stationName").asString, app.findViewById<TextView>(R.id.arrival_destination).text.toString())
        // The rows list the stops first and then the messages, which is why the checks below split
        // it at stops.size.
        val rows = app.list(R.id.departure_details_recycler_view).rows()
        // A stop's time is its departure timestamp, or its arrival timestamp when departure is
        // JSON null. Both are seconds, so they are multiplied by 1000 for Date. The shown time is
        // cut at " +", so "14:05 +2" compares as "14:05".
        assertEquals(stops.map {
            val time = (it.get("departure_timestamp").takeUnless { t -> t.isJsonNull } ?: it.get("arrival_timestamp")).asLong
            it.get("stationName").asString + " " + clock.format(Date(time * 1000))
        }, rows.take(stops.size).map { it.text(R.id.text_view_name) + " " + it.text(R.id.text_view_time)!!.substringBefore(" +") })
        // The message rows after the stops must match the route's messages, in the same order.
        assertEquals(served.getAsJsonArray("messages").map { it.asJsonObject.get("text").asString }, rows.drop(stops.size).map { it.text(R.id.message_text_view) })
        // The route at Ostbahnhof must include a message about the lift.
        assertTrue(rows.any { it.text(R.id.message_text_view)?.startsWith("Der Aufzug") == true })

        // The small map: the trip's line, a marker per stop, the camera on the route.
        val map = app.map(R.id.map_view)!!
        // The expected line is built from the route's polyline points, in order.
        val line = served.getAsJsonArray("polyline").map { LatLng(it.asJsonObject.get("lat").asDouble, it.asJsonObject.get("lon").asDouble) }
        // Exactly one polyline, and its points equal the route's, in order.
        assertEquals(listOf(line), map.polylines.map { it.points })
        assertEquals(stops.size, map.markers.size)
        // Only the last animated camera update counts, and its bounds must cover every point of
        // the line.
        assertTrue(line.all { map.animatedCameraUpdates.last().shows(it) })

        // Refreshed every 30 s, drawn anew: still one line and a marker a stop.
        awaitRefresh("nextStops/${departure.journeyId}")
        // settle(1000) lets the redraw after the refetch finish before the map is counted.
        settle(1000)
        // One polyline and stops.size markers again show the redraw replaced the old shapes rather
        // than adding to them.
        assertEquals(listOf(line), map.polylines.map { it.points })
        assertEquals(stops.size, map.markers.size)
    }

    @Test
    fun aRouteThatCannotBeLoadedSaysSo() {
        val app = startAt(51.4488, 7.0539)
        val list = app.list(R.id.stop_recycler_view)
        // Departures must be loaded before the server stops, or no departure row would exist to
        // tap.
        idleUntil { list.card("Essen-Ost, Ostbahnhof").departures().isNotEmpty() }
        // With the server stopped, the route request that the tap below starts cannot succeed.
        standIn.server.stop()
        list.card("Essen-Ost, Ostbahnhof").findViewById<RecyclerView>(R.id.recycler_view_departures).rows().first().tap()
        val noData = context.getString(R.string.no_data)
        // Both destination fields fall back to the no_data text; waiting on the first one is
        // enough to know the error has shown.
        idleUntil { app.at(R.id.routeFragment) && app.findViewById<TextView>(R.id.departure_destination).text.toString() == noData }
        assertEquals(noData, app.findViewById<TextView>(R.id.arrival_destination).text.toString())
        assertTrue(app.findViewById<View>(R.id.error_text_view).isShown)
        // On error the details list is hidden and the error text is shown instead.
        assertFalse(app.findViewById<View>(R.id.departure_details_recycler_view).isShown)
        // Without a route there is no route map to open.
        assertFalse(app.findViewById<View>(R.id.clickable_image).isEnabled)
    }

    @Test
    fun aRouteStopShowsItsDeparturesAndCanBeAFavourite() {
        val app = startAt(51.4488, 7.0539)
        // The returned departure is not needed; this only brings the route screen up.
        openRoute(app)
        // Route rows name the stop "Hauptbahnhof" without "Essen-Mitte,", and the tap goes on the
        // name text itself.
        app.list(R.id.departure_details_recycler_view).rows().first { it.text(R.id.text_view_name) == "Hauptbahnhof" }
            .findViewById<View>(R.id.text_view_name).tap()
        idleUntil { app.at(R.id.stopDeparturesFragment) }
        val list = app.list(R.id.stops_recycler_view)
        // The stop screen shows one card with the short name and five departures.
        idleUntil { list.titles() == listOf("Hauptbahnhof") && list.card("Hauptbahnhof").departures().size == 5 }
        // de:05113:9001 is the same stop id checked for Hauptbahnhof in the nearby test.
        assertTrue(list.card("Hauptbahnhof").departures().all { it.first in linesAt("de:05113:9001") })

        // Starred here, it stays starred after the 30 s refresh, and is a favourite in the nearby list.
        list.star("Hauptbahnhof")
        idleUntil { list.card("Hauptbahnhof").isFavourite() }
        awaitRefresh("departures/de:05113:9001")
        settle()
        assertTrue(list.card("Hauptbahnhof").isFavourite())
        // Goes back from the stop screen to the departures list.
        app.findViewById<View>(R.id.button_back).tap()
        idleUntil { app.at(R.id.departuresFragment) }
        // The favourite starred on the stop screen appears under the full name in the nearby
        // list's favourites section.
        idleUntil { app.list(R.id.stop_recycler_view).lines().take(2) == listOf("# Favoriten", "Essen-Mitte, Hauptbahnhof") }
    }

    @Test
    fun theRouteDetailShowsTheRouteOnTheMap() {
        val app = startAt(51.4488, 7.0539)
        val departure = openRoute(app)
        val stops = get("node/v1/nextStops/${departure.journeyId}").getAsJsonObject("result").getAsJsonArray("stops").map { it.asJsonObject }
        // Tapping the small map opens routeDetailFragment with the larger map.
        app.findViewById<View>(R.id.clickable_image).tap()
        // A marker's info window: the stop, "Ankunft" at the last one, and how far it is from the user.
        val distance = { app.map(R.id.map_view_detail)?.let { map -> map.markers.lastOrNull()?.let { map.infoWindowAdapter.getInfoWindow(it) } } }
        // The distance depends on the user's fix, so the wait is for it to be filled, not just for
        // the screen to appear.
        idleUntil { app.at(R.id.routeDetailFragment) && distance()?.text(R.id.text_view_distance)?.isNotEmpty() == true }
        // The info window of the last marker, which belongs to the route's final stop.
        val window = distance()!!
        assertEquals(stops.last().get("stationName").asString, window.text(R.id.text_view_title))
        assertEquals(context.getString(R.string.arrival_label), window.text(R.id.text_view_departure_label))
        // One decimal digit with an optional "k": "3,4 km" and "0.8 m" pass, but "850 m" does not.
        assertTrue(window.text(R.id.text_view_distance)!!.matches(Regex("\\d+[.,]\\d k?m")))

        val map = app.map(R.id.map_view_detail)!!
        // The detail map shows one line, and unlike the small map its gestures are all enabled.
        assertEquals(1, map.polylines.size)
        assertTrue(map.uiSettings.isAllGesturesEnabled)
        // One marker per stop, titled with the stop name, in route order.
        assertEquals(stops.map { it.get("stationName").asString }, map.markers.map { it.title })
        // The last camera update must cover every stop's coordinates.
        assertTrue(stops.all { s ->
            map.animatedCameraUpdates.last().shows(s.getAsJsonObject("coordinates").let { LatLng(it.get("lat").asDouble, it.get("lon").asDouble) })
        })
    }
}
