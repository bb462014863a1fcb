/*
 * Robolectric tests of the reports tab. A JUnit rule starts a StandInServer on a temporary copy of
 * the server data, so a test can append short-term reports. Top-level helpers launch MainActivity,
 * switch to the reports tab and read the text of each list row once the RecyclerView has laid out
 * the expected number of rows. The tests cover both news pages, pull-to-refresh with and without a
 * server, the German texts, and the unread badge, which turns on the "last_tweet_created"
 * preference. loadAfter counts the report requests before an action and waits for a new one, so
 * assertions run after the fetch that the action caused.
 */
package de.fenranex.evag.efmobil.news

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.appPrefs
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.settle
import de.fenranex.evag.efmobil.ui.news.NewsFragment
import de.fenranex.evag.efmobil.ui.news.longterm.LongTermNewsFragment
import de.fenranex.evag.efmobil.ui.news.shortterm.ShortTermNewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.nio.file.Files
import java.time.Instant

/** The stand-in server on a copy of its data, so a test can add reports. */
class ReportsServerRule : ExternalResource() {
    /**
     * Created when the rule object is built, and JUnit builds one per test instance, so each test
     * gets its own directory.
     */
    private val dir: File = Files.createTempDirectory("reports").toFile()
    lateinit var server: StandInServer

    override fun before() {
        // Copies the data under stubs/server/data, a path relative to the test process's working
        // directory. Reports added by one test therefore never reach another.
        File("stubs/server/data").copyRecursively(dir, overwrite = true)
        // Started fresh for each test on the copied directory; the tests reach it through server,
        // for example to read its request log.
        server = StandInServer(dir).start().useForApp()
    }

    override fun after() {
        // A test may already have stopped the server, as the refresh-without-server test does. A
        // failing second stop must not skip deleting the directory.
        runCatching { server.stop() }
        dir.deleteRecursively()
    }

    /**
     * Appends one report to the JSON array in ShortTermReport.json. createdAt is written with
     * Instant.toString, an ISO-8601 UTC time such as "…T06:15:00Z", inside the
     * {"__type":"Date","iso":…} object the other reports use.
     */
    fun addShortTermReport(id: String, createdAt: Instant, text: String) {
        val file = File(dir, "parse/ShortTermReport.json")
        // The file must hold a JSON array at the top level; asJsonArray throws on anything else.
        val reports = JsonParser.parseString(file.readText()).asJsonArray
        // The same text goes into both info and info_english, so the row shows it whatever the
        // system language.
        reports.add(JsonParser.parseString(
            """{"objectId":"$id","tweetCreatedAt":{"__type":"Date","iso":"$createdAt"},"info":"$text","info_english":"$text"}"""))
        // Written back in place; the tests then expect the next report request to include the new
        // entry.
        file.writeText(reports.toString())
    }
}

/**
 * setup() takes the activity through create, start and resume before idle() runs, so callers get
 * an activity that is already on screen.
 */
fun launchController(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

/**
 * The bottom-navigation item with id notificationsFragment is the reports tab. The badge tests
 * look up its badge by the same id.
 */
fun MainActivity.openReportsTab() {
    findViewById<View>(R.id.notificationsFragment).performClick()
    idle()
}

/**
 * The primary navigation fragment of the NavHostFragment is the current destination. The cast
 * throws unless the reports tab is showing, so call this only after openReportsTab.
 */
fun MainActivity.newsFragment() =
    (supportFragmentManager.findFragmentById(R.id.parent_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as NewsFragment

/**
 * The news pager creates its pages lazily. first() throws NoSuchElementException if page F does
 * not exist yet, which is why the test waits for the long-term page before asking for it.
 */
inline fun <reified F : Fragment> MainActivity.newsPage(): F =
    newsFragment().childFragmentManager.fragments.filterIsInstance<F>().first()

/** The texts of each row of the page's list, once it has [rows] rows. */
fun Fragment.rowTexts(rows: Int): List<String> {
    val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    // Waits for childCount as well as itemCount because findViewHolderForAdapterPosition returns
    // null for an item that is not laid out, and the !! below would throw. Three rows, for
    // example, are the link header plus the two reports in the data.
    idleUntil { list.adapter?.itemCount == rows && list.childCount == rows }
    return (0 until rows).map { i ->
        texts(list.findViewHolderForAdapterPosition(i)!!.itemView).joinToString(" | ")
    }
}

/**
 * Does not wait. It is only valid for a row that rowTexts has already waited for.
 */
fun Fragment.row(position: Int): View =
    requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

/**
 * Walks the view tree depth-first in child order, so texts come out in layout order. Views that
 * are neither TextViews nor groups add nothing.
 */
private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    @get:Rule
    val standIn = ReportsServerRule()

    @Test
    fun reportsTabShowsBothPagesAndPullToRefreshLoadsNewReports() {
        completeOnboarding("TicketFragment")
        val app = launchController().get()
        app.openReportsTab()
        val short = app.newsPage<ShortTermNewsFragment>()
        // Row 0 is the link header, not a report, so two reports give three rows.
        val rows = short.rowTexts(3)
        assertEquals("Aktuelle Meldungen auf X", rows[0])
        // Newest first, in the system language (English here).
        assertTrue(rows[1], rows[1].startsWith("Line 145: diversion"))
        assertTrue(rows[2], rows[2].startsWith("Line 105: due to construction"))
        // The header's link starts an activity. nextStartedActivity takes the recorded intent off
        // Robolectric's list, so each started activity is checked only once.
        short.row(0).findViewById<View>(R.id.twitter_item).performClick()
        assertEquals("https://twitter.com/transit_news", shadowOf(app).nextStartedActivity.dataString)

        // Page 1 of newsPager is the long-term page. Setting currentItem stands in for a swipe.
        app.newsFragment().binding.newsPager.currentItem = 1
        // Waits until the long-term page is created and resumed, so newsPage finds it and its list
        // has been asked to load.
        idleUntil { app.newsFragment().childFragmentManager.fragments.any { it is LongTermNewsFragment && it.isResumed } }
        val long = app.newsPage<LongTermNewsFragment>().rowTexts(3)
        assertEquals("Alle Fahrplanänderungen auf unserer Webseite", long[0])
        app.newsPage<LongTermNewsFragment>().row(0).findViewById<View>(R.id.web_item).performClick()
        assertEquals("https://www.transit-operator.example/home/", shadowOf(app).nextStartedActivity.dataString)
        // A long-term row reads text, lines and end of validity, in that order.
        assertEquals("Track works in the city centre: replacement buses between Hauptbahnhof and Berliner Platz. | Linie 101, 105 | until 31 Jan", long[1])

        app.newsFragment().binding.newsPager.currentItem = 0
        // Two minutes before now makes it newer than the reports in the data, so it sorts to row 1
        // under the header. The age label comes out as "vor 2 min", in German even though the
        // report texts are English.
        standIn.addShortTermReport("st3", Instant.now().minusSeconds(120), "Line 101: back to normal")
        val refresh = short.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Setting isRefreshing does not call the listener, so the spinner is turned on the way a
        // pull would turn it on, and onRefresh is called by hand.
        refresh.isRefreshing = true
        (short as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waits for the fourth row, the newly fetched report.
        val refreshed = short.rowTexts(4)
        assertEquals("Line 101: back to normal | vor 2 min", refreshed[1])
        assertFalse(refresh.isRefreshing)
    }

    @Test
    @Config(qualifiers = "de")
    fun germanSystemLanguageShowsGermanReports() {
        completeOnboarding("TicketFragment")
        val app = launchController().get()
        app.openReportsTab()
        val rows = app.newsPage<ShortTermNewsFragment>().rowTexts(3)
        assertTrue(rows[1], rows[1].startsWith("Linie 145: Umleitung"))
    }

    @Test
    fun refreshWithoutServerEndsTheSpinnerAndKeepsTheList() {
        completeOnboarding("TicketFragment")
        val app = launchController().get()
        app.openReportsTab()
        val short = app.newsPage<ShortTermNewsFragment>()
        short.rowTexts(3)
        // Stopped only after the first load, so the list already holds three rows when the refresh
        // fails.
        standIn.server.stop()
        val refresh = short.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refresh.isRefreshing = true
        (short as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A failed fetch must still turn the spinner off, or this wait never ends.
        idleUntil { !refresh.isRefreshing }
        // rowTexts waits for exactly three rows, so the failed refresh neither empties the list
        // nor adds rows.
        assertEquals(3, short.rowTexts(3).size)
    }

    @Test
    fun badgeShowsForANewReportAndGoesWhenTheAppIsLeftOnReports() {
        completeOnboarding("TicketFragment")
        // Read up to the older of the two reports: the newer one is unread.
        appPrefs().edit().putLong("last_tweet_created", Instant.parse("2026-12-16T07:40:00Z").toEpochMilli()).commit()
        // The controller is kept so the test can drive the lifecycle later.
        val controller = launchController()
        val app = controller.get()
        val bar = app.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // getBadge returns null until the app creates a badge. The badge only appears once the
        // reports have loaded and one of them is newer than the stored time.
        idleUntil { bar.getBadge(R.id.notificationsFragment)?.isVisible == true }

        app.openReportsTab()
        app.newsPage<ShortTermNewsFragment>().rowTexts(3)
        // Leaving the app while on the reports tab stores the newest report's time as read, as the
        // next assertion shows.
        controller.pause().stop()
        assertEquals(Instant.parse("2026-12-17T06:15:00Z").toEpochMilli(), appPrefs().getLong("last_tweet_created", 0))
        // Waits for the reports fetched on resume, so the badge has been decided before it is
        // checked.
        resumeAndLoad(controller)
        // Null rather than hidden: the badge is removed.
        assertNull(bar.getBadge(R.id.notificationsFragment))

        controller.pause().stop()
        // One minute old, so it is newer than the read time stored when the app was last left.
        standIn.addShortTermReport("st3", Instant.now().minusSeconds(60), "Line 101: back to normal")
        resumeAndLoad(controller)
        assertTrue(bar.getBadge(R.id.notificationsFragment)?.isVisible == true)
        val list = app.newsPage<ShortTermNewsFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter?.itemCount == 4 && list.childCount == 4 }
        // Positions 1 to 3 skip the header row, so these are the new report and the two older
        // ones, newest first.
        val dots = (1..3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.dot).visibility }
        // Only the report newer than the last read time has the unread dot.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), dots)
    }

    @Test
    fun badgeStaysGoneWhenReportsAreLeftForHome() {
        completeOnboarding("TicketFragment")
        appPrefs().edit().putLong("last_tweet_created", Instant.parse("2026-12-16T07:40:00Z").toEpochMilli()).commit()
        val app = launchController().get()
        val bar = app.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        idleUntil { bar.getBadge(R.id.notificationsFragment)?.isVisible == true }
        app.openReportsTab()
        app.newsPage<ShortTermNewsFragment>().rowTexts(3)

        // Leaving for the home tab fetches the reports again; loadAfter waits for that fetch
        // before the badge is checked.
        loadAfter { app.findViewById<View>(R.id.dashboardFragment).performClick() }
        // "!= true" passes both when there is no badge and when the badge is hidden.
        assertTrue(bar.getBadge(R.id.notificationsFragment)?.isVisible != true)
    }

    /** Brings the app back and waits until the reports asked for on resume have arrived. */
    private fun resumeAndLoad(controller: ActivityController<MainActivity>) = loadAfter { controller.start().resume() }

    /** Does [action] and waits until the reports it asks for have arrived. */
    private fun loadAfter(action: () -> Unit) {
        // Counts the requests rather than checking for one, because earlier fetches already appear
        // in the log.
        val asked = standIn.server.requests.count { it == "GET /parse/classes/ShortTermReport" }
        action()
        // Only a request made after action() raises the count above asked.
        idleUntil { standIn.server.requests.count { it == "GET /parse/classes/ShortTermReport" } > asked }
        // A counted request only shows that it reached the server. The pause lets the app handle
        // the answer before the caller asserts.
        settle(500)
    }
}
