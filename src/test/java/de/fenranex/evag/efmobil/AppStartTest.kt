/*
 * Checks which screen the app opens on. With fresh preferences it opens the privacy notice. Once
 * onboarding is completed with the label "TicketFragment", it opens the ticket screen. Each test
 * runs with the server from StandInRule.
 */
package de.fenranex.evag.efmobil

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun firstRunOpensPrivacyScreen() {
        assertEquals(R.id.initialPrivacyFragment, launchApp().navController.currentDestination?.id)
    }

    @Test
    fun laterRunOpensTheChosenStartScreen() {
        completeOnboarding("TicketFragment")
        assertEquals(R.id.ticketFragment, launchApp().navController.currentDestination?.id)
    }
}
