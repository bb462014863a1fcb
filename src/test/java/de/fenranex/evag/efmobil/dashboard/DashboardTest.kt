/*
 * Drives the whole app under Robolectric against StandInRule's server and checks the dashboard end
 * to end: its four tiles, how they fold and reorder, the departures and news they show, where
 * their entries lead, the news pager and detail, and the web view. Each test completes onboarding
 * and starts the activity without idle(). It then waits with settle() until the Dashboard helper
 * reads four tiles, works the screen through semantics taps or view clicks, and waits for the
 * navigation destination with at(). Two clocks matter: settle() and frames() advance the main
 * looper, while the long press in drag() runs on the real clock.
 */
package de.fenranex.evag.efmobil.dashboard

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.current
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.navController
import de.fenranex.evag.efmobil.ui.dashboard.DashboardFragment
import de.fenranex.evag.efmobil.ui.dashboard.NewsDetailFragment
import de.fenranex.evag.efmobil.ui.dashboard.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class DashboardTest {

    /**
     * Its server records each request as a line such as "GET <path>", which the tests filter, and
     * can be stopped partway through a test to make every later call fail.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * The four tile titles come from the same resources tiles() matches against, listed in the
     * default order the first test expects.
     */
    private val news = text(R.string.reports)
    private val departures = text(R.string.departures)
    private val ticket = text(R.string.ticket)
    private val other = text(R.string.other)

    /** Essen Hauptbahnhof, where the stand-in's stops are. */
    private val here = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 51.4494
        longitude = 7.0078
        accuracy = 5f
        time = System.currentTimeMillis()
    }
    /**
     * A getter, so each use reads the shadow of the LocationManager service the app currently has.
     */
    private val gps get() = shadowOf(app.getSystemService(LocationManager::class.java))

    /**
     * Onboarding is marked done before the activity starts, and the call returns only once the
     * dashboard shows all four tiles.
     */
    private fun start(): MainActivity {
        completeOnboarding()
        return startApp().also { showsTiles(it) }
    }

    /**
     * tiles() throws while the fragment or its ComposeView is not there yet (current returns null
     * and the !! fails, or single() finds no root), so runCatching turns that into false and
     * settle keeps stepping frames.
     */
    private fun showsTiles(activity: MainActivity) =
        settle { runCatching { Dashboard(activity).tiles().size == 4 }.getOrDefault(false) }

    /** Grants location and lets the GPS report [here] every half second of the app's clock. */
    private fun locateHere() {
        // Granted at the app level, so the permission check made by the departures tile passes;
        // the permission test calls this only after it has seen the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = Handler(Looper.getMainLooper())
        // The runnable reposts itself every 500 ms of looper time, so the same location keeps
        // arriving for as long as the test advances the clock.
        main.post(object : Runnable {
            override fun run() {
                gps.simulateLocation(here)
                main.postDelayed(this, 500)
            }
        })
    }

    /** The toolbar's back arrow (it ignores taps in the first half second of the clock, which starts near 0 here). */
    private fun MainActivity.back() {
        // frames() first lets 600 ms of the looper clock pass, beyond the half second in which the
        // back arrow ignores taps.
        frames()
        findViewById<View>(R.id.back_button).performClick()
        // Waits until the dashboard fragment has a view again; on a timeout the failure message
        // names the destination actually reached.
        settle(state = { navController.currentDestination }) { current<DashboardFragment>()?.view != null }
        // The tiles are composed after the view exists, so they are awaited separately.
        showsTiles(this)
    }

    /** Back to the dashboard from a screen of the bottom bar, where back leaves the app. */
    private fun MainActivity.home() {
        // Clicks the bottom bar item, whose view id is the dashboard destination's id.
        findViewById<View>(R.id.dashboardFragment).performClick()
        settle { current<DashboardFragment>()?.view != null }
        showsTiles(this)
    }

    /**
     * Polls until the current destination has the given id; a timeout reports the destination that
     * was reached instead.
     */
    private fun MainActivity.at(destination: Int) = settle(state = { navController.currentDestination }) { navController.currentDestination?.id == destination }

    /**
     * Registers an activity that resolves ACTION_VIEW for exactly this URI, so with
     * checkActivities(true) a start for it goes through while unregistered intents fail.
     */
    private fun handles(uri: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
        android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "store"; name = "store.Main" }
        })

    @Test
    fun tilesExpandAndReorderAndKeepBothAfterANewStart() {
        val board = Dashboard(start())
        // A new install shows the default order.
        assertEquals(listOf(news, departures, ticket, other), board.tiles())
        board.toggle(news)
        assertTrue(board.isExpanded(news))

        board.tap(text(R.string.edit_home_text))
        assertFalse("edit mode folds every tile", board.isExpanded(news))
        // Drags news down by the departures tile's height plus 40 px, far enough to pass it, so
        // the two swap places.
        board.drag(news, board.tile(departures).boundsInRoot.height + 40f)
        board.tap(text(R.string.done_text))
        // Toggled after edit mode ends, so this unfolding is the state that must persist.
        board.toggle(departures)

        // A second activity on the same app data: order and folding must come back from what the
        // first one stored, and tiles() is read on this fresh screen because semantics bounds lag
        // after a drag.
        val again = startApp().also { showsTiles(it) }
        assertEquals(listOf(departures, news, ticket, other), Dashboard(again).tiles())
        assertTrue(Dashboard(again).isExpanded(departures))
        assertFalse(Dashboard(again).isExpanded(news))
    }

    @Test
    fun departuresTileShowsTheNearestStopsEvery30SecondsAndOpensDepartures() {
        // Location runs before start, so the tile's first load already has a position.
        locateHere()
        val activity = start()
        val board = Dashboard(activity)
        // stations() stays empty until both a location and the departures answers have arrived.
        settle { board.stations().isNotEmpty() }
        // Folded, only the nearest stop shows; unfolded, the nearest three, each with its next departure.
        assertEquals(listOf("Hauptbahnhof"), board.stations())
        board.toggle(departures)
        assertEquals(listOf("Hauptbahnhof", "Stadtgarten", "Kastanienhof"), board.stations())
        val stops = board.nodes().filter { n -> n.labels().any { it.startsWith(text(R.string.accessibility_stop)) } }
        stops.forEach { stop -> assertTrue(stop.labels().toString(), stop.labels().any { text(R.string.next_departure_accessibility_text) in it }) }
        // The departures requests so far; the stop id is the last path segment.
        fun asked() = standIn.server.requests.filter { it.startsWith("GET /node/v1/departures/") }
        // The set of stop ids asked for is exactly the three nearest stops.
        assertEquals(setOf("de:05113:9001", "de:05113:9008", "de:05113:9006"), asked().map { it.substringAfterLast('/') }.toSet())

        // Jumps the looper clock 30 s ahead so the tile's refresh fires; a second round for three
        // stops brings the count to at least 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        settle { asked().size >= 6 }

        // The last stop entry, the third nearest, must also open the departures screen.
        board.tap(board.nodes().last { n -> n.labels().any { it.startsWith(text(R.string.accessibility_stop)) } })
        activity.at(R.id.departuresFragment)
    }

    @Test
    fun departuresTileWithoutPermissionAsksForItAndWithoutServerSaysSo() {
        val activity = start()
        val board = Dashboard(activity)
        // Without location permission the tile shows this prompt text in place of stops.
        assertTrue(board.has(text(R.string.permissions_missing_text1)))
        board.tap(text(R.string.permissions_missing_text1))
        activity.at(R.id.departuresFragment)
        // The prompt leads to departures, but without a location no departures are fetched.
        assertTrue(standIn.server.requests.none { it.contains("/departures/") })

        locateHere()
        // Stopped after permission is granted, so every departures request from here on fails.
        standIn.server.stop()
        activity.home()
        board.toggle(departures)
        // When unfolded, the three nearest stops are still listed by name even though the server
        // is down.
        settle { board.stations().size == 3 }
        // Each of the three carries the empty-or-error text, so exactly three nodes hold it.
        assertEquals(3, board.nodes().count { n -> n.labels().any { text(R.string.issue_empty_response_or_error) in it } })
    }

    @Test
    fun newsTileShowsTheNewestReportAndOpensReports() {
        val activity = start()
        val board = Dashboard(activity)
        // While folded, the tile shows only the newest report.
        settle { board.has("Line 145: diversion") }
        assertFalse(board.has("Line 105: due to construction"))
        board.toggle(news)
        assertTrue(board.has("Line 105: due to construction"))
        board.tap("Line 105: due to construction")
        activity.at(R.id.notificationsFragment)
    }

    @Test
    fun ticketTileOpensFairtiqTheTicketAndThePortal() {
        val activity = start()
        val board = Dashboard(activity)
        // With the partner app not installed, the tap starts the store listing for it.
        board.tap(text(R.string.fairtiq_tile_title))
        assertEquals("https://play.google.com/store/apps/details?id=com.fairtiq.android", shadowOf(app).nextStartedActivity.dataString)

        // Once a launcher activity is registered for that package, the same tap starts that app
        // directly.
        val fairtiq = ComponentName("com.fairtiq.android", "com.fairtiq.android.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(fairtiq)
        shadowOf(app.packageManager).addIntentFilterForActivity(fairtiq,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        board.tap(text(R.string.fairtiq_tile_title))
        assertEquals(fairtiq, shadowOf(app).nextStartedActivity.component)

        board.tap(text(R.string.abo_ticket_dash))
        activity.at(R.id.ticketFragment)
        // The ticket screen must be opened with IS_CACHED_TICKET set to true.
        assertTrue(activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("IS_CACHED_TICKET"))
        // home(), not back(): the ticket screen belongs to the bottom bar, where back would leave
        // the app.
        activity.home()

        board.tap(text(R.string.abo_web_view_title))
        activity.at(R.id.webViewFragment)
        val web = activity.current<WebViewFragment>()!!.requireView().findViewById<WebView>(R.id.abo_web_view)
        assertEquals("https://www.transit.example/home/abo-ueberblick/abo-portal", shadowOf(web).lastLoadedUrl)
        assertEquals(text(R.string.abo_web_view_title), activity.findViewById<TextView>(R.id.toolbar_title_text_view).text)
    }

    @Test
    fun otherTileOpensContactSettingsPrivacyAndTheStore() {
        val activity = start()
        val board = Dashboard(activity)
        // Each entry opens its screen, and back() returns to the dashboard before the next tap, so
        // the next label is searched on the dashboard again.
        for ((label, destination) in listOf(
            R.string.contact_tile_title to R.id.feedbackFragment,
            R.string.settings_tile_title to R.id.settingsFragment,
            R.string.info_tile_title to R.id.privacyFragment,
        )) {
            board.tap(text(label))
            activity.at(destination)
            activity.back()
        }
        // The rating tile first tries the store through its market scheme.
        board.tap(text(R.string.feedback_tile_title))
        assertEquals("market://details?id=de.fenranex.evag.efmobil", shadowOf(app).nextStartedActivity.dataString)

        // Without a store app the store's web page opens.
        shadowOf(app).checkActivities(true)
        // With checkActivities(true) the market intent no longer resolves, and only the web
        // address is registered, so the tile falls back to it.
        handles("https://play.google.com/store/apps/details?id=de.fenranex.evag.efmobil")
        board.tap(text(R.string.feedback_tile_title))
        assertEquals("https://play.google.com/store/apps/details?id=de.fenranex.evag.efmobil", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun newsPagerPagesTheNewsAndADetailWithoutImageShowsTheErrorState() {
        val activity = start()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // Waits for four news pages; the tab count must match them.
        settle { pager.adapter?.itemCount == 4 }
        assertEquals(4, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        // Jumps without smooth scrolling, then searches ViewPager2's inner RecyclerView (its child
        // 0) for that position's holder, which exists only once the page is laid out.
        fun page(position: Int): View {
            pager.setCurrentItem(position, false)
            val list = pager.getChildAt(0) as RecyclerView
            settle { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // Newest first.
        assertEquals("Fahrradmitnahme in Bus und Bahn", page(0).findViewById<TextView>(R.id.text_view_title).text)

        page(3).performClick()
        activity.at(R.id.newsDetailFragment)
        var detail = activity.current<NewsDetailFragment>()!!.requireView()
        assertEquals("Fundbüro zieht um", detail.findViewById<TextView>(R.id.text_view_title).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.text_view_text).text.contains("Kundencenter am Hauptbahnhof"))
        // This one has no image: the error state stands in its place.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.image_view).visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.constraint_layout_image_error).visibility)
        // The read-on link starts the report's web page.
        detail.findViewById<View>(R.id.text_view_read_on).performClick()
        assertEquals("https://www.evag.example/aktuelles/fundbuero", shadowOf(app).nextStartedActivity.dataString)

        // After back(), the pager must return to page 3, the one left open.
        activity.back()
        // The pager comes back on the page that was open.
        settle { activity.findViewById<ViewPager2>(R.id.view_pager).currentItem == 3 }
    }

    @Test
    fun newsDetailShowsTheErrorImageWhenItsImageCannotLoad() {
        // The stand-in's news, with the first one's picture at an address that answers 404.
        val news = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // For the news path the handler fetches the list from StandInRule's server, points the
        // first report's image at this same server, and returns the result; every other path,
        // including that image, gets a 404 with no body.
        news.createContext("/") { exchange ->
            val body = URL(standIn.server.baseUrl + "node/v1/news").readText().let { JsonParser.parseString(it).asJsonObject }
                .apply { getAsJsonArray("result")[0].asJsonObject.addProperty("image", "http://127.0.0.1:${news.address.port}/missing.png") }
                .toString().toByteArray().takeIf { exchange.requestURI.path == "/node/v1/news" }
            // A length of -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.use { out -> out.write(it) } }
            exchange.close()
        }
        news.start()
        // Set before start() so the app's middleware calls reach this server.
        System.setProperty("evag.middleware.url", "http://127.0.0.1:${news.address.port}/")
        try {
            val activity = start()
            val list = activity.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
            // Opens the first, newest report, the one whose image address answers 404.
            settle { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            activity.at(R.id.newsDetailFragment)
            val image = activity.current<NewsDetailFragment>()!!.requireView().findViewById<ImageView>(R.id.image_view)
            // The drawable appears once the load has failed; it must be the error image, and the
            // view stays visible.
            settle { image.drawable != null }
            assertEquals(View.VISIBLE, image.visibility)
            assertEquals(R.drawable.ic_image_error, shadowOf(image.drawable).createdFromResId)
        } finally {
            news.stop(0)
        }
    }

    @Test
    fun webViewLoadsItsAddressAndHandsPdfLinksOn() {
        val activity = start()
        // Navigated to directly with a URL argument instead of from a tile.
        activity.navController.navigate(R.id.action_global_web_view, bundleOf(WebViewFragment.WEB_URL to "https://uni.example/semesterticket"))
        activity.at(R.id.webViewFragment)
        val web = activity.current<WebViewFragment>()!!.requireView().findViewById<WebView>(R.id.abo_web_view)
        assertEquals("https://uni.example/semesterticket", shadowOf(web).lastLoadedUrl)
        assertEquals(text(R.string.semester_ticket_button_text), activity.findViewById<TextView>(R.id.toolbar_title_text_view).text)

        // Confirms the latest dialog with its positive button, then runs frames so its outcome, a
        // toast or an activity start, takes place.
        fun pickReader() {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            frames()
        }
        // Calls the web view client's shouldOverrideUrlLoading directly with a main-frame GET made
        // by a gesture; true means the app took the link itself.
        fun open(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // An ordinary link stays in the web view, while a link ending in .pdf is handed on as an
        // activity start for that address.
        assertFalse(open("https://uni.example/agb"))
        assertTrue(open("https://uni.example/agb.pdf"))
        assertEquals("https://uni.example/agb.pdf", shadowOf(app).nextStartedActivity.dataString)

        // No app shows PDFs: a dialog offers a reader from the store, or says there is no store.
        shadowOf(app).checkActivities(true)
        // With checkActivities(true) the PDF start cannot resolve, so a dialog appears; confirming
        // it while no store resolves ends in a toast.
        assertTrue(open("https://uni.example/agb.pdf"))
        pickReader()
        assertEquals(text(R.string.wv_toast_text), ShadowToast.getTextOfLatestToast())
        // Once the store URI for a reader resolves, confirming the dialog starts it.
        handles("market://details?id=com.adobe.reader")
        assertTrue(open("https://uni.example/agb.pdf"))
        pickReader()
        assertEquals("market://details?id=com.adobe.reader", shadowOf(app).nextStartedActivity.dataString)
    }
}
