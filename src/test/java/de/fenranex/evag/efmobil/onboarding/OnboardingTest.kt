/*
 * Robolectric tests of the first-run flow and of the later settings screen. They cover accepting
 * the privacy info, the initial settings (start screen, push, analytics), the tutorial and its
 * one-time rule, changing settings afterwards, and the privacy page's language. The views are
 * driven through tap, which marks the view pressed and waits a second before each tap, so the
 * app's click debounce lets the tap through. Checks read the shared preferences, the
 * NavController's current destination and the requests logged by StandInServer. The push tests
 * first wait for the app to register its Firebase token, then read the subscription the server
 * stores over HTTP.
 */
package de.fenranex.evag.efmobil.onboarding

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.appPrefs
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.launchApp
import de.fenranex.evag.efmobil.navController
import de.fenranex.evag.efmobil.ui.onboarding.settings.SettingsViewModel
import de.fenranex.evag.efmobil.ui.tutorial.TutorialFragment
import de.fenranex.evag.efmobil.ui.tutorial.TutorialItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @get:Rule
    val standIn = StandInRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun firstRunStoresTheChoicesAndTheNextStartOpensTheChosenScreen() {
        // Granted before launch, for the push switch turned on later in this run.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launchApp()
        // Analytics collection is off until the user turns the tracking switch on.
        assertFalse(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled)
        // The push switch is only tapped after the app has registered the token and read its
        // subscription back.
        awaitRegistration()
        acceptPrivacy(activity)

        // On the first-run page the picker opens an AlertDialog, not the Spinner the settings
        // screen uses.
        tap(activity.view(R.id.destination_picker))
        // Item 3 is the entry shown as "Ticket", the same position the settings Spinner shows for
        // TicketFragment.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        idle()
        assertEquals("Ticket", activity.view<TextView>(R.id.destination_picker).text.toString())
        tap(activity.view<SwitchCompat>(R.id.push_switch))
        tap(activity.view<SwitchCompat>(R.id.tracking_switch))
        // Waits until the server holds notification type 1 for this token.
        idleUntil { serverSubscription() == 1 }
        assertTrue(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled)
        assertTrue(appPrefs().getBoolean("trackUserActivity", false))

        // Accepting ends the initial settings and leads to the tutorial.
        tap(activity.view(R.id.button_accept))
        // The tutorial follows the first run; closed, it leaves the chosen screen.
        tap(activity.tutorial().requireView().findViewById(R.id.image_view_close))
        // After the tutorial the app opens the start screen chosen above.
        assertEquals(R.id.ticketFragment, activity.navController.currentDestination?.id)
        assertEquals("TicketFragment", appPrefs().getString("user_defined_default_destination", null))
        assertTrue(appPrefs().getBoolean("onboarding_completed", false))

        // A second launch opens straight on the chosen screen, with no onboarding.
        assertEquals(R.id.ticketFragment, launchApp().navController.currentDestination?.id)
    }

    @Test
    fun tutorialFollowsTheFirstRunWithSixPagesAndOnlyOnce() {
        val activity = launchApp()
        acceptPrivacy(activity)
        tap(activity.view(R.id.button_accept))
        // single() throws unless exactly one TutorialFragment is present.
        val tutorial = activity.tutorial()
        assertTrue(appPrefs().getBoolean("tutorial_shown", false))
        val pager = tutorial.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // Six pages, indices 0 to 5. The five taps below go from 0 to 5, and a sixth tap on the
        // last page leaves the tutorial.
        assertEquals(6, pager.adapter!!.itemCount)
        repeat(5) {
            tap(tutorial.requireView().findViewById(R.id.button_next))
            // The page turns on the next frame; Robolectric draws one on a layout pass only.
            pager.requestLayout()
            idle()
            assertEquals(it + 1, pager.currentItem)
        }
        tap(tutorial.requireView().findViewById(R.id.button_next))
        // No start screen was chosen in this run, so the tutorial leaves to the dashboard.
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        // Its pages went with it.
        assertTrue(activity.supportFragmentManager.fragments.none { it is TutorialItemFragment })

        // A first run that is gone through again (the onboarding was left unfinished) shows no tutorial.
        appPrefs().edit().putBoolean("onboarding_completed", false).commit()
        val again = launchApp()
        acceptPrivacy(again)
        tap(again.view(R.id.button_accept))
        // tutorial_shown is still set, so accepting goes straight to the dashboard.
        assertEquals(R.id.dashboardFragment, again.navController.currentDestination?.id)
    }

    @Test
    fun settingsChangeTheStartScreenAndOpenTheSystemSettings() {
        val activity = openSettings("TicketFragment")
        val picker = activity.view<Spinner>(R.id.destination_picker)
        // Position 3 is TicketFragment, the destination stored by openSettings.
        assertEquals(3, picker.selectedItemPosition)
        picker.setSelection(0)
        idle()
        // Choosing position 0 is stored at once as DashboardFragment, with no confirm step.
        assertEquals("DashboardFragment", appPrefs().getString("user_defined_default_destination", null))

        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null))
        // Robolectric knows no system settings app. Registering a ResolveInfo makes the
        // application-details intent resolve.
        shadowOf(app.packageManager).addResolveInfoForIntent(details, ResolveInfo())
        tap(activity.view(R.id.system_settings_button))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The data is a package: URI that names this app.
        assertEquals("package:" + app.packageName, started.dataString)
    }

    @Test
    fun subscriptionSwitchedOnInSettingsReachesTheServerAndIsReadBack() {
        val activity = openSettings()
        awaitRegistration()
        val push = activity.view<SwitchCompat>(R.id.push_switch)
        // A fresh install starts with push off on the server and on the switch.
        assertFalse(push.isChecked)

        tap(push)
        // Taken from the current destination fragment, so it is the same SettingsViewModel
        // instance the settings screen uses.
        val settings = ViewModelProvider(activity.navHost().childFragmentManager.primaryNavigationFragment!!)[SettingsViewModel::class.java]
        idleUntil { settings.isPushSubscribed().value == true }
        val path = "/node/v1/push/tokens/${token()}/subscription"
        // The last two requests are the subscription write followed by a read-back of the same
        // path.
        assertEquals(listOf("PUT $path", "GET $path"), standIn.server.requests.takeLast(2))
        assertEquals(1, serverSubscription())
        assertTrue(push.isChecked)
    }

    @Test
    fun pushSwitchTurnsItselfOffAgainWhenTheServerFails() {
        val activity = openSettings()
        awaitRegistration()
        // Stopped after registration, so only the subscription write fails.
        standIn.server.stop()
        val push = activity.view<SwitchCompat>(R.id.push_switch)
        tap(push)
        // The switch must turn itself off again after the failed write, or this wait never ends.
        idleUntil { !push.isChecked }
    }

    @Test
    @Config(qualifiers = "de")
    fun privacyInfoIsGermanOnAGermanSystem() {
        // The "de" qualifier selects the German privacy file from the app's assets.
        assertEquals("file:///android_asset/privacyagb.html", openPrivacyInfo())
    }

    @Test
    fun privacyInfoIsEnglishOtherwise() {
        assertEquals("file:///android_asset/privacyagben.html", openPrivacyInfo())
    }

    private fun openPrivacyInfo(): String? {
        completeOnboarding()
        val activity = launchApp()
        activity.navController.navigate(R.id.action_global_privacy)
        idle()
        // ShadowWebView records the last URL loaded; it is null if nothing was loaded.
        return shadowOf(activity.view<WebView>(R.id.privacy_web_view)).lastLoadedUrl
    }

    private fun openSettings(destination: String = "DashboardFragment"): MainActivity {
        completeOnboarding(destination)
        return launchApp().also {
            it.navController.navigate(R.id.action_global_settingsFragment)
            idle()
        }
    }

    private fun acceptPrivacy(activity: MainActivity) {
        // The privacy page is scrolled before the accept tap, as a reader's scroll would. The
        // assertion below checks that the tap reached the initial settings.
        activity.view<WebView>(R.id.privacy_web_view).scrollTo(0, 1)
        tap(activity.view(R.id.button_accept))
        assertEquals(R.id.initialSettingsFragment, activity.navController.currentDestination?.id)
    }

    /** Firebase hands a new install's token to the app, which registers the device and reads its subscription back. */
    private fun awaitRegistration() = idleUntil { "GET /node/v1/push/tokens/${token()}/subscription" in standIn.server.requests }

    /** The notification type the stand-in keeps for this install's token, null when it keeps none. */
    private fun serverSubscription(): Int? = runCatching {
        // baseUrl is joined without a slash, so it must end in one. The value is cut out of the
        // raw JSON: for "notification_types":1, the text after the key up to the next comma is
        // "1". Any failure, such as a failed request or a value that does not parse, gives null.
        URL("${standIn.server.baseUrl}node/v1/push/tokens/${token()}/subscription").readText()
            .substringAfter("\"notification_types\":").substringBefore(",").toInt()
    }.getOrNull()

    private fun token(): String {
        var token = ""
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token = it }
        return token
    }

    /**
     * A user's tap: pressed while it clicks, so the switches take it for a touch, and a second
     * after the last one, so the app's click debounce (counted from the device's boot) lets it pass.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.isPressed = true
        view.performClick()
        view.isPressed = false
        // The short idle after the click lets the work the click posted run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.parent_container) as NavHostFragment

    /**
     * single() throws unless exactly one TutorialFragment is on screen.
     */
    private fun MainActivity.tutorial() = navHost().childFragmentManager.fragments.filterIsInstance<TutorialFragment>().single()

    /**
     * The cast to T is unchecked. A wrong T only throws where the caller uses the view.
     */
    private fun <T : View> MainActivity.view(id: Int): T = findViewById(id)
}
