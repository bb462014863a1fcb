package de.fenranex.evag.efmobil

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.GraphicsShadowPicker
import org.robolectric.shadows.ShadowLegacyTypeface
import org.robolectric.shadows.ShadowNativeTypeface
import org.robolectric.util.ReflectionHelpers
import standin.StandInServer
import java.time.Duration

/** The stand-in server for one test, with the app's settings pointed at it. */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start().useForApp()
    }

    override fun after() = server.stop()
}

fun appPrefs(): SharedPreferences {
    val context = ApplicationProvider.getApplicationContext<Context>()
    return context.getSharedPreferences(context.getString(R.string.app_shared_preferences), Context.MODE_PRIVATE)
}

/** Marks the first run as done, so the app starts at [destination] (a MainViewModel.Navigate label). */
fun completeOnboarding(destination: String = "DashboardFragment") {
    appPrefs().edit().putInt("app_update", 3310).putBoolean("onboarding_completed", true)
        .putString("user_defined_default_destination", destination).commit()
}

fun launchApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.parent_container) as NavHostFragment).navController

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets [seconds] pass on the main looper (timers, debounced clicks). */
fun wait(seconds: Double) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))

/** A click as a user makes it: not right after the last one, then the app's reaction. */
fun View.tap() {
    wait(0.6)
    assertTrue(performClick())
    idle()
}

fun View.text(id: Int): String? = findViewById<TextView?>(id)?.text?.toString()

/** The screen the navigation host shows, if it is an [F]. */
inline fun <reified F : Fragment> MainActivity.current(): F? =
    (supportFragmentManager.findFragmentById(R.id.parent_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as? F

/** Gives the app's background work [millis] of real time, e.g. to take in an answer the server has sent. */
fun settle(millis: Long = 2000) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
}

/** Runs the main looper until [condition] holds, while the app's background work goes on. */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMillis ms")
        Thread.sleep(20)
    }
}

/**
 * For all tests (robolectric.properties): Robolectric's legacy typeface keeps a font's weight (700)
 * as its style, which a StyleSpan (bold text in the app's fonts) then can't look up; a device
 * reports Typeface.BOLD.
 */
@Implements(value = Typeface::class, shadowPicker = StyleFromWeightTypeface.Picker::class)
class StyleFromWeightTypeface : ShadowLegacyTypeface() {
    /** The start command's native graphics keep their own typeface. */
    class Picker : GraphicsShadowPicker<Any>(StyleFromWeightTypeface::class.java, ShadowNativeTypeface::class.java)

    companion object {
        @JvmStatic
        @Implementation
        fun defaultFromStyle(style: Int): Typeface =
            ReflectionHelpers.getStaticField<Array<Typeface>>(Typeface::class.java, "sDefaults")[if (style > Typeface.BOLD_ITALIC) Typeface.BOLD else style]
    }
}
