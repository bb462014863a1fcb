/*
 * Robolectric UI tests of the connection search screen, run against the server that StandInRule
 * starts for each test. start() marks onboarding as done with the connections screen as the start
 * destination, launches the app and waits until the list has rows. The private helpers drive the
 * screen only through its views. choose opens a station sheet, types a query and taps the matching
 * row. search taps the search button and waits for result or error rows. results reads each result
 * row as four texts: times, duration, changes and price. Each test then checks one flow, such as
 * paging, station hints and swapping, favourites, the detail screen, deep links or the date and
 * time sheet.
 */
package de.fenranex.evag.efmobil.connections

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.settle
import de.fenranex.evag.efmobil.tap
import de.fenranex.evag.efmobil.text
import de.fenranex.evag.efmobil.wait
import de.fenranex.evag.efmobil.launchApp
import de.fenranex.evag.efmobil.navController
import de.fenranex.evag.efmobil.appPrefs
import de.fenranex.evag.efmobil.ui.connections.datetimesearch.DateTimeBottomSheetDialogFragment
import de.fenranex.evag.efmobil.ui.connections.datetimesearch.SearchBottomSheetDialogFragment
import de.fenranex.evag.efmobil.ui.connections.favorites.FavoriteBottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * This is a getter, so it reads the application context each time it is used.
 */
private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

/**
 * Resolves the resource texts that the assertions compare the shown texts against.
 */
private fun str(id: Int) = context.getString(id)

/** Grants the location permissions and puts the device at [lat]/[lon]. */
private fun locate(lat: Double, lon: Double) {
    // Granting through the shadow makes the permission checks pass without a runtime prompt.
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = context.getSystemService(LocationManager::class.java)
    // The last known location is returned only by an enabled provider, so GPS is turned on before
    // the location is set.
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
        // The accuracy is 5 meters, and the fix is timestamped at the current wall-clock time.
        latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
    })
}

/**
 * Lists only the children the RecyclerView has attached, not every adapter item. Rows scrolled out
 * of view are missing.
 */
private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

/** The dialog or screen of type [T] the navigation host shows. */
private inline fun <reified T : Fragment> MainActivity.shown(): T =
    (supportFragmentManager.findFragmentById(R.id.parent_container) as NavHostFragment).childFragmentManager.fragments.filterIsInstance<T>().first()

private fun MainActivity.list(): RecyclerView = findViewById(R.id.recycler_view_connections)

/**
 * Throws NoSuchElementException if no attached row holds a view with this id.
 */
private fun MainActivity.row(id: Int): View = list().rows().first { it.findViewById<View>(id) != null }.findViewById(id)

/**
 * Returns the text of the first attached row that has a TextView with this id, or null if there is
 * none.
 */
private fun MainActivity.field(id: Int) = list().rows().firstNotNullOfOrNull { it.text(id) }

/** The result rows: times, duration, changes, price. */
private fun MainActivity.results() = list().rows().filter { it.findViewById<View>(R.id.connection_item) != null }
    .map { listOf(it.text(R.id.text_view_time)!!, it.text(R.id.text_view_duration)!!, it.text(R.id.text_view_changeover_number)!!, it.text(R.id.text_view_price)!!) }

/**
 * Finds a paging button by its label, which tells the later button from the earlier one. It throws
 * if no attached row shows that label.
 */
private fun MainActivity.more(label: Int): View = list().rows().map { it.findViewById<TextView?>(R.id.future_past_button) }.first { it?.text == str(label) }!!

private fun SearchBottomSheetDialogFragment.rows() = requireView().findViewById<RecyclerView>(R.id.recycler_view_results).rows()

/** Types [query] into the open station sheet and waits for a row titled [title] (or the hint/error text). */
private fun SearchBottomSheetDialogFragment.type(query: String, title: String): List<View> {
    // With submit set to false, only the text-change path of the SearchView runs.
    requireView().findViewById<SearchView>(R.id.search_view).setQuery(query, false)
    // Matching either the title or the error text lets the same helper wait for the short-query
    // hint. After the default 10 s, idleUntil throws an AssertionError.
    idleUntil { rows().any { it.text(R.id.text_view_title) == title || it.text(R.id.text_view_error) == title } }
    return rows()
}

/** Opens the start or destination sheet and picks the stop [title] found by [query]. */
private fun MainActivity.choose(fieldId: Int, query: String, title: String) {
    // tap first waits 0.6 s on the looper clock, so clicks in quick succession are not swallowed
    // by the debounce.
    row(fieldId).tap()
    val sheet = shown<SearchBottomSheetDialogFragment>()
    // The matching row's header view is tapped, not the row itself.
    sheet.type(query, title).first { it.text(R.id.text_view_title) == title }.findViewById<View>(R.id.view_header).tap()
    // Any field id other than the departure layout is treated as the arrival field.
    idleUntil { field(if (fieldId == R.id.constraint_layout_departure) R.id.text_view_departure else R.id.text_view_arrival) == title }
}

private fun MainActivity.search() {
    row(R.id.button_search).tap()
    // Waiting for an error row too means a failing search ends the wait instead of running into
    // the timeout.
    idleUntil { results().isNotEmpty() || list().rows().any { it.text(R.id.text_view_error) != null } }
}

/**
 * The very tall screen keeps many rows attached at once, so rows() and results() see the whole
 * list without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class ConnectionsTest {

    /**
     * Starts a new server before each test and stops it afterwards.
     */
    @get:Rule
    val standIn = StandInRule()

    private fun start(): MainActivity {
        // The label makes the app open on the connections screen directly.
        completeOnboarding("ConnectionsFragment")
        // The form rows, such as the stop fields and the search button, exist before any search
        // has run.
        return launchApp().also { app -> idleUntil { app.list().rows().isNotEmpty() } }
    }

    private fun startWithPair() = start().apply {
        choose(R.id.constraint_layout_departure, "Hauptbahnhof", "Hauptbahnhof")
        choose(R.id.constraint_layout_arrival, "Ostbahnhof", "Ostbahnhof")
    }

    @Test
    fun searchShowsResultRowsAndPagesEarlierAndLater() {
        val app = startWithPair()
        app.search()
        val first = app.results()
        println(first)
        assertTrue(first.isNotEmpty())
        assertTrue(first.all { it[0].matches(Regex("\\d\\d:\\d\\d.*-\\d\\d:\\d\\d.*")) && it[3].contains("€") })
        // The lambda counts the server's requests again on each call, so later assertions see the
        // new total.
        val connectionRequests = { standIn.server.requests.count { it == "POST /node/v2/connections" } }
        // One search sends exactly one connections request.
        assertEquals(1, connectionRequests())

        app.more(R.string.show_more).tap()
        idleUntil { app.results().size > first.size }
        val later = app.results()
        // Later connections are appended, so the first page stays unchanged at the front.
        assertEquals(first, later.take(first.size))

        app.more(R.string.show_past).tap()
        idleUntil { app.results().size > later.size }
        val earlier = app.results()
        // Earlier connections are inserted before the list, so the previous rows end up at its
        // end.
        assertEquals(later, earlier.takeLast(later.size))
        // Each paging step adds one request, giving 1 + 1 + 1 = 3.
        assertEquals(3, connectionRequests())
    }

    @Test
    fun aSearchWithoutJourneysShowsTheErrorRow() {  // the app shows one error row for an empty answer too
        val app = start()
        app.choose(R.id.constraint_layout_departure, "Hauptbahnhof", "Hauptbahnhof")
        app.choose(R.id.constraint_layout_arrival, "Hauptbahnhof", "Hauptbahnhof")
        app.search()
        // Exactly one error row is expected, and its text must be this string resource.
        assertEquals(listOf(str(R.string.delete_abo_error)), app.list().rows().mapNotNull { it.text(R.id.text_view_error) })
        assertTrue(app.results().isEmpty())
    }

    @Test
    fun stationSheetShowsHintGroupsAndSwaps() {
        locate(51.4494, 7.0078)  // at Hauptbahnhof
        val app = start()
        // The departure field is filled from the device location, without the user picking a stop.
        idleUntil { app.field(R.id.text_view_departure) == "Hauptbahnhof" }

        app.row(R.id.constraint_layout_arrival).tap()
        val sheet = app.shown<SearchBottomSheetDialogFragment>()
        // Two letters are not enough to search, so the sheet shows the hint in an error row.
        assertEquals(str(R.string.search_query_short), sheet.type("Os", str(R.string.search_query_short)).firstNotNullOf { it.text(R.id.text_view_error) })
        val rows = sheet.type("Essen", "Ostbahnhof")
        val headers = rows.mapNotNull { it.text(R.id.header_title) }
        println(rows.map { it.text(R.id.header_title) ?: it.text(R.id.text_view_title) })
        // Header rows are present among the results, so they come in groups.
        assertTrue(headers.isNotEmpty())
        // Cut back to two letters within the search's 300 ms wait: the hint stays.
        sheet.requireView().findViewById<SearchView>(R.id.search_view).setQuery("Ostbahnhof", false)
        // This call only waits for the hint row to appear.
        sheet.type("Os", str(R.string.search_query_short))
        // One second of real time lets any pending search finish, so an answer arriving late would
        // show up in the next assertion.
        settle(1000)
        assertEquals(listOf(str(R.string.search_query_short)), sheet.rows().mapNotNull { it.text(R.id.text_view_error) })
        sheet.type("Ostbahnhof", "Ostbahnhof").first { it.text(R.id.text_view_title) == "Ostbahnhof" }.findViewById<View>(R.id.view_header).tap()
        idleUntil { app.field(R.id.text_view_arrival) == "Ostbahnhof" }

        // The switch exchanges the departure and arrival stops, which the next two assertions
        // check.
        app.row(R.id.image_view_switch).tap()
        assertEquals("Ostbahnhof", app.field(R.id.text_view_departure))
        assertEquals("Hauptbahnhof", app.field(R.id.text_view_arrival))
    }

    @Test
    fun aFavouriteIsKeptOverANewStartAndSwipedAway() {
        val app = startWithPair()
        app.row(R.id.image_view_star).tap()
        // The star's content description changes once the pair is saved as a favourite.
        idleUntil { app.row(R.id.image_view_star).contentDescription == str(R.string.accessibility_view_header_favorite) }

        // The departure is changed so that restoring the favourite is visible afterwards.
        app.choose(R.id.constraint_layout_departure, "Rathaus", "Rathaus")
        // Clicks the options-menu item through the activity's shadow.
        shadowOf(app).clickMenuItem(R.id.favorites)
        idle()
        val sheet = app.shown<FavoriteBottomSheetDialogFragment>()
        val favourites = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_favorites)
        idleUntil { favourites.rows().isNotEmpty() }
        assertEquals("Hauptbahnhof, Essen-Mitte", favourites.rows().single().text(R.id.departure_destination))
        // Tapping the favourite restores both of its stops in the form.
        favourites.rows().single().findViewById<View>(R.id.favorite_item).tap()
        idleUntil { app.field(R.id.text_view_departure) == "Hauptbahnhof" }
        assertEquals("Ostbahnhof", app.field(R.id.text_view_arrival))

        shadowOf(app).clickMenuItem(R.id.favorites)
        idle()
        val again = app.shown<FavoriteBottomSheetDialogFragment>().requireView()
        val list = again.findViewById<RecyclerView>(R.id.recycler_view_favorites)
        idleUntil { list.rows().isNotEmpty() }
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the
        // decorations. single() requires exactly one.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is taken by reflection from the private mCallback field. Calling onSwiped
        // directly skips the drag gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.LEFT)
        // Removing the only favourite leaves the sheet showing its empty-list title.
        idleUntil { again.text(R.id.text_view_error) == str(R.string.connection_favorites_empty_title) }
    }

    @Test
    fun detailShowsLegsSharesAndOpensTheRoute() {
        val app = startWithPair()
        app.search()
        app.list().rows().first { it.findViewById<View>(R.id.connection_item) != null }.findViewById<View>(R.id.connection_item).tap()
        assertEquals(R.id.connectionDetailFragment, app.navController.currentDestination?.id)
        val legs = app.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the leg list shows at least three rows.
        idleUntil { legs.childCount >= 3 }
        println(legs.rows().map { it.text(R.id.text_view_stop) ?: it.text(R.id.text_view_line) ?: it.text(R.id.text_view) })
        assertTrue(legs.rows().firstNotNullOf { it.text(R.id.text_view_stop) }.contains("Hauptbahnhof"))

        app.findViewById<View>(R.id.button_share).tap()
        val chooser = shadowOf(app).nextStartedActivity
        // If the share intent is wrapped in a chooser, its EXTRA_INTENT holds the send intent.
        // Otherwise the started intent is used as it is.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Ostbahnhof"))

        app.findViewById<View>(R.id.image_view_map_expand).tap()
        // Expanding the map moves navigation to the route detail screen.
        assertEquals(R.id.routeDetailFragment, app.navController.currentDestination?.id)
    }

    @Test
    fun aDeepLinkPrefillsAndSearches() {
        val app = start()
        idleUntil(30_000) { appPrefs().getLong("last_stop_update", 0L) > 0 }  // the stop table the link's ids are looked up in
        wait(1.0)  // the search button's debounce counts from the clock's start
        // Tomorrow's date puts 09:00 after the current time, whenever the test runs.
        val date = LocalDate.now().plusDays(1)
        // The stop ids, date, time and arrival flag travel as a single query-string argument of
        // the global action.
        app.navController.navigate(MainNavigationDirections.actionGlobalConnectionsFragment(
            "start_extid=de:05113:9001&dest_extid=de:05113:9021&date=${date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}&time=09:00&arrival=false"))
        idleUntil(30_000) { app.results().isNotEmpty() }
        assertEquals("Hauptbahnhof", app.field(R.id.text_view_departure))
        assertEquals("Ostbahnhof", app.field(R.id.text_view_arrival))
        assertEquals("09:00", app.field(R.id.text_view_time))
        // The comparison is a plain string comparison. It works because the times are zero-padded:
        // for example, "09:12 - 09:40" >= "09:00".
        assertTrue(app.results().first()[0] >= "09:00")
    }

    @Test
    fun dateTimeSheetSetsTheSearchTime() {
        val app = start()
        app.row(R.id.constraint_layout_time).tap()
        val sheet = app.shown<DateTimeBottomSheetDialogFragment>().requireView()
        // The expected text is one hour after now in HH:mm format. Near midnight it wraps, for
        // example 23:30 becomes 00:30.
        val inAnHour = LocalTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("HH:mm"))
        sheet.findViewById<View>(R.id.text_view_hour).tap()
        // After the tap on the hour, the form's time field is expected to show that value.
        idleUntil { app.field(R.id.text_view_time) == inAnHour }
    }
}
