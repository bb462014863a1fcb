package de.fenranex.evag.efmobil.dashboard

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.current
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app: Application get() = ApplicationProvider.getApplicationContext()

fun text(id: Int, vararg args: Any): String = app.getString(id, *args)

/**
 * Runs the app's clock frame by frame until [condition] holds, while background work goes on. (Not
 * idle(): while a spinner turns, each frame asks for the next and the looper is never idle.)
 */
fun settle(timeoutMillis: Long = 30_000, state: () -> Any? = { null }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMillis ms: ${state()}")
        Thread.sleep(5)
    }
}

/** Lets [millis] of the app's clock pass, frame by frame, so animations end. */
fun frames(millis: Long = 600) = repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

/** Starts the app as launchApp() does, but without idle() (see [settle]). */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
    is ViewRootForTest -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

fun SemanticsNode.labels(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The dashboard's Compose tiles, read and worked through their semantics, as a screen reader would. */
class Dashboard(private val activity: MainActivity) {

    private val root: ViewRootForTest
        get() = activity.current<de.fenranex.evag.efmobil.ui.dashboard.DashboardFragment>()!!
            .requireView().findViewById<View>(R.id.compose_view).composeRoots().single()

    fun nodes(): List<SemanticsNode> = root.semanticsOwner.rootSemanticsNode.all()

    /** The node labelled [label] (or a button so named), else the first whose text holds it. */
    fun find(label: String): SemanticsNode? = nodes().let { all ->
        all.firstOrNull { n -> n.labels().any { it == label || it == text(R.string.ticket_button_description, label) } }
            ?: all.firstOrNull { n -> n.labels().any { label in it } }
    }

    fun has(label: String) = find(label) != null

    fun tap(label: String) = tap(find(label) ?: throw AssertionError("no '$label' in ${nodes().map { it.labels() }}"))

    fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** The tile whose title is [title]: its description reads "Kachel.<title>.<state>". */
    fun tile(title: String): SemanticsNode =
        nodes().first { n -> n.labels().any { it.startsWith("${text(R.string.tile_content_description)}.$title.") } }

    /**
     * The titles of the shown tiles, top to bottom. (Read on a fresh screen: after a drag, a moved
     * tile is drawn in its new place but its semantics bounds lag behind.)
     */
    fun tiles(): List<String> = listOf(R.string.reports, R.string.departures, R.string.ticket, R.string.other)
        .map { text(it) }.filter { title -> nodes().any { n -> n.labels().any { it.startsWith("${text(R.string.tile_content_description)}.$title.") } } }
        .sortedBy { tile(it).boundsInRoot.top }

    fun isExpanded(title: String) = tile(title).labels().any { it.endsWith(text(R.string.all_content_visible)) }

    /** The stops the departures tile shows, in its order, by their spoken "Haltestelle <name>, …". */
    fun stations(): List<String> = nodes().flatMap { it.labels() }
        .filter { it.startsWith(text(R.string.accessibility_stop) + " ") }
        .map { it.removePrefix(text(R.string.accessibility_stop) + " ").substringBefore(",") }

    /** Taps the tile's chevron. */
    fun toggle(title: String) = tap(tile(title).children.first { text(R.string.toggle_content_description) in it.labels() })

    /** Long-presses the tile's header and drags it by [dy] pixels, as a finger would. */
    fun drag(title: String, dy: Float) {
        val view = root as View
        val bounds = tile(title).boundsInRoot
        val x = bounds.center.x
        var y = bounds.top + 30f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).let {
            view.dispatchTouchEvent(it)
            it.recycle()
        }
        send(MotionEvent.ACTION_DOWN)
        // The long press times out on the real clock.
        val hold = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < hold) {
            frames(16)
            Thread.sleep(20)
        }
        val step = if (dy > 0) 5f else -5f
        repeat((dy / step).toInt()) {
            y += step
            send(MotionEvent.ACTION_MOVE)
            frames(16)
        }
        send(MotionEvent.ACTION_UP)
        frames()
    }
}
