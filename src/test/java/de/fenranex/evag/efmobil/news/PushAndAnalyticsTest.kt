/*
 * Checks push handling and analytics under Robolectric: PushService is started with Firebase
 * intents built by hand, and the server of standIn logs the push requests it receives.
 * Notifications are read through the shadowed NotificationManager, and their content intent is fed
 * back to the running activity to check where it leads. Analytics is checked through the logged
 * events of FirebaseAnalytics and through the settings switch that turns collection on and off.
 * The app is onboarded and launched before any push is delivered.
 */
package de.fenranex.evag.efmobil.news

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.appPrefs
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.launchApp
import de.fenranex.evag.efmobil.navController
import de.fenranex.evag.efmobil.util.PushService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushAndAnalyticsTest {

    @get:Rule
    val standIn = StandInRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read asks the context again.
     */
    private val notifications get() = context.getSystemService(NotificationManager::class.java)

    /**
     * create and then startCommand with flags 0 and startId 1 hands the intent to the service.
     * idle then runs the work it queued on the main looper.
     */
    private fun deliver(intent: Intent) {
        Robolectric.buildService(PushService::class.java, intent).create().startCommand(0, 1)
        idle()
    }

    /**
     * Keeps the logged order, which the registration test relies on.
     */
    private fun pushRequests() = standIn.server.requests.filter { "/push/" in it }

    @Test
    fun newTokenRegistersTheDeviceAndItsSubscriptionOnce() {
        completeOnboarding("TicketFragment")
        launchApp()
        // Launch must create these two channels, and no others.
        assertEquals(setOf("7eb80b62-d847-4b85-a515-06462600e7ef", "news"), notifications.notificationChannels.map { it.id }.toSet())

        val newToken = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "tok-1")
        deliver(newToken)
        // A new token leads to three push requests.
        idleUntil { pushRequests().size == 3 }
        // The order is fixed: the token is registered, then its subscription is sent, then the
        // subscription is read back.
        assertEquals(listOf("PUT /node/v1/push/tokens/tok-1", "PUT /node/v1/push/tokens/tok-1/subscription",
            "GET /node/v1/push/tokens/tok-1/subscription"), pushRequests())
        val push = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        assertEquals("tok-1", push.getString("push-token", null))
        // -2 differs from the default 0 given here, so this proves a value was written.
        assertEquals(-2, push.getInt("allowPushServices", 0))

        // The same token again is not registered again.
        deliver(newToken)
        // Real time passes here for any work off the main looper, and the count must still be
        // three afterwards.
        Thread.sleep(300)
        idle()
        assertEquals(3, pushRequests().size)
    }

    @Test
    fun receivedPushShowsANewsNotificationThatOpensReports() {
        completeOnboarding("TicketFragment")
        val controller = launchController()
        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("title", "<b>Linie 105</b>").putExtra("alert", "Umleitung ab 18 Uhr"))

        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("news", notification.channelId)
        // The <b> tags are stripped from the title and only the text is kept.
        assertEquals("Linie 105", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Umleitung ab 18 Uhr", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The intent saved in the notification's PendingIntent is handed to the running activity,
        // which must then show the notifications screen.
        controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        idle()
        assertEquals(R.id.notificationsFragment, controller.get().navController.currentDestination?.id)

        // HTML over several lines is shown as its text as well.
        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("title", "Linie 106").putExtra("alert", "<b>Umleitung</b>\nab 18 Uhr"))
        // With two notifications posted, the match goes by title. The tags are stripped and the
        // line break becomes a space.
        assertEquals("Umleitung ab 18 Uhr", shadowOf(notifications).allNotifications
            .first { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == "Linie 106" }
            .extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun screenNamesReachAnalyticsAndTheTrackingSwitchTurnsCollectionOnAndOff() {
        completeOnboarding("TicketFragment")
        // Collection is turned on and old events are cleared before launch, so only the screens
        // from this run are counted.
        val firebase = FirebaseAnalytics.getInstance(context).apply { setAnalyticsCollectionEnabled(true); clearLoggedEvents() }
        val app = launchApp()
        app.openReportsTab()
        // A lambda, so each call reads the events logged so far.
        val screens = { firebase.loggedEvents.filter { it.name == "screen_view" }.map { it.params.getString("screen_name") } }
        assertEquals("Meldungen-Kurzfristig", screens().last())

        app.navController.navigate(R.id.settingsFragment)
        idle()
        val tracking = app.findViewById<SwitchCompat>(R.id.tracking_switch)
        // The first tap turns tracking on, both in Firebase and in the stored preference; the
        // second turns both off.
        tap(tracking)
        assertTrue(firebase.isAnalyticsCollectionEnabled)
        assertTrue(appPrefs().getBoolean("trackUserActivity", false))
        tap(tracking)
        assertFalse(firebase.isAnalyticsCollectionEnabled)
        assertFalse(appPrefs().getBoolean("trackUserActivity", true))

        // Cleared so that only events logged after tracking was turned off are counted.
        firebase.clearLoggedEvents()
        app.navController.navigateUp()
        idle()
        assertEquals(R.id.notificationsFragment, app.navController.currentDestination?.id)
        // Going back to the reports screen with tracking off logs no screen_view.
        assertEquals(emptyList<String>(), screens())
    }

    /** A user's tap on a switch: pressed, so the screen takes it as the user's change. */
    private fun tap(switch: SwitchCompat) {
        // One second of main-looper time is run before each tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Without the pressed flag, the screen would not treat the click as the user's own change.
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        idle()
    }
}
