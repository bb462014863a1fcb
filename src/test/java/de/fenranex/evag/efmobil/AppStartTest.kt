package de.fenranex.evag.efmobil

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer().start().useForApp()
    }

    @After
    fun stopServer() = server.stop()

    private fun startDestination(): Int? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.parent_container) as NavHostFragment
        return host.navController.currentDestination?.id
    }

    @Test
    fun firstRunOpensPrivacyScreen() {
        assertEquals(R.id.initialPrivacyFragment, startDestination())
    }

    @Test
    fun laterRunOpensTheChosenStartScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(context.getString(R.string.app_shared_preferences), Context.MODE_PRIVATE).edit()
            .putInt("app_update", 3310)
            .putBoolean("onboarding_completed", true)
            .putString("user_defined_default_destination", "TicketFragment")
            .commit()
        assertEquals(R.id.ticketFragment, startDestination())
    }
}
