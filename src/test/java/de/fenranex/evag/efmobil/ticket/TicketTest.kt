/*
 * Robolectric tests that drive MainActivity through the ticket tab against the server that standIn
 * provides, then check the ticket screens, the navigation and the server's recorded requests. Each
 * test starts with startAtTicketTab, which completes onboarding before the launch. register fills
 * the ticket form through withUserLoaded and pickBirthDate. showScreen and page then wait for the
 * pager and its pages. All taps go through tap or tapComposeText, which advance the main looper
 * past the click debounce. Some tests call finish and launchApp again, so the second start works
 * from what the first one stored.
 */
package de.fenranex.evag.efmobil.ticket

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.current
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.launchApp
import de.fenranex.evag.efmobil.navController
import de.fenranex.evag.efmobil.ui.ticket.ErrorTicketFragment
import de.fenranex.evag.efmobil.ui.ticket.GetTicketFragment
import de.fenranex.evag.efmobil.ui.ticket.ShowTicketFragment
import de.fenranex.evag.efmobil.ui.ticket.TicketFragment
import de.fenranex.evag.efmobil.ui.ticket.TicketItemFragment
import de.fenranex.evag.efmobil.ui.ticket.TicketViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class TicketTest {

    /**
     * JUnit rule whose server records each request as a string and can be stopped. The tests
     * count, search and clear those records.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * Request line that the tests compare entries of standIn.server.requests against by equality,
     * to count ticket fetches.
     */
    private val qrcode = "POST /node/v1/tickets/qrcode"

    @Test
    fun registerShowsTheContractsTickets() {
        val app = startAtTicketTab()
        // The month is given 1-based; pickBirthDate subtracts one for the picker.
        register(app, "12345678", 1985, 3, 15)
        val show = app.showScreen()
        assertEquals(listOf("Abgelaufenes Ticket", "Aktuelles Ticket", "Zukünftiges Ticket"),
            (0 until show.binding.tabLayout.tabCount).map { show.binding.tabLayout.getTabAt(it)!!.text })
        // The pager opens on index 1, the current ticket, between the past ticket (0) and the
        // future ticket (2).
        assertEquals(1, show.binding.pager.currentItem)
        val page = show.page(1)
        // Expected validity runs from the first of this month to one month later minus one day,
        // which is the month's last day, e.g. the 30th in a 30-day month.
        val month = LocalDate.now().withDayOfMonth(1)
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        assertEquals("Abo Mobil60", page.binding.ticketTextView.text.toString())
        assertEquals("Erika Mustermann\n4711\n${month.format(format)} bis ${month.plusMonths(1).minusDays(1).format(format)}\n",
            page.binding.ticketInfoTextView.text.toString())
        // The QR bitmap is expected to be 200 pixels wide, and the current ticket is not dimmed.
        assertEquals(200, (page.binding.qrCodeImageView.drawable as BitmapDrawable).bitmap.width)
        assertEquals(1f, page.binding.qrCodeImageView.alpha)
        // Past and future tickets carry a notice before the name and are dimmed.
        val past = show.page(0)
        assertEquals(app.getString(R.string.expired_ticket_notice_text) + "Abo Mobil60", past.binding.ticketTextView.text.toString())
        // Dimmed pages use alpha 0.6, against 1 for the current ticket.
        assertEquals(0.6f, past.binding.qrCodeImageView.alpha)
    }

    @Test
    fun unknownContractOrFailedCallLeadsToTheErrorScreen() {
        val app = startAtTicketTab()
        // This contract number is expected to end on the error screen. The back button must return
        // to the ticket overview.
        register(app, "99999999", 1985, 3, 15)
        idleUntil { app.navController.currentDestination?.id == R.id.errorTicketFragment }
        tap(app.current<ErrorTicketFragment>()!!.binding.backButton)
        assertEquals(R.id.ticketFragment, app.navController.currentDestination?.id)

        // With the server stopped the call fails, so even the contract that worked in the first
        // test leads to the error screen.
        standIn.server.stop()
        register(app, "12345678", 1985, 3, 15)
        idleUntil { app.navController.currentDestination?.id == R.id.errorTicketFragment }
    }

    @Test
    fun showingRefreshesTheTicketsAndKeepsTheStoredOnesWhenThatFails() {
        val app = startAtTicketTab()
        register(app, "12345678", 1985, 3, 15)
        app.showScreen()
        // Registering and then showing are expected to make two ticket fetches in all. Reopening
        // from the dashboard below makes the third.
        idleUntil { standIn.server.requests.count { it == qrcode } == 2 }

        // The dashboard's ticket tile opens the stored tickets and fetches them again.
        tap(app.findViewById(R.id.dashboardFragment))
        // The dashboard tile is Compose content, not a View, so it is found through the semantics
        // tree.
        app.tapComposeText(app.getString(R.string.abo_ticket_dash))
        app.showScreen()
        idleUntil { standIn.server.requests.count { it == qrcode } == 3 }

        // Offline at the next start: the stored tickets are shown all the same.
        standIn.server.stop()
        // The relaunch runs with the server still stopped, so any refresh fails and only stored
        // data can fill the pager.
        app.finish()
        val again = launchApp()
        tap(again.findViewById(R.id.ticketFragment))
        val show = again.showScreen()
        // Waiting for the overlay to hide lets the failed refresh finish before the pager is
        // checked.
        idleUntil { !show.binding.progressBar.loadingOverlay.isShown }
        assertEquals(3, show.binding.pager.adapter!!.itemCount)
        assertEquals("Abo Mobil60", show.page(1).binding.ticketTextView.text.toString())
    }

    @Test
    fun choosingANewTicketClearsTheTicketsAndKeepsTheUser() {
        val app = startAtTicketTab()
        register(app, "87654321", 2002, 10, 1)
        val page = app.showScreen().page(0)
        tap(page.binding.chooseNewTicket)
        idleUntil { app.navController.currentDestination?.id == R.id.ticketFragment }
        // The overview finds no tickets any more and stays.
        val overview = ViewModelProvider(app.current<TicketFragment>()!!)[TicketViewModel::class.java]
        idleUntil { overview.hasTicket.value != null }
        assertEquals(false, overview.hasTicket.value)
        assertEquals(R.id.ticketFragment, app.navController.currentDestination?.id)

        tap(app.findViewById(R.id.add_semester_ticket_button))
        val form = app.current<GetTicketFragment>()!!
        idleUntil { form.binding.getTicketButton.isEnabled }
        // The form is prefilled from the kept user, and the birth date shows as dd.MM.yyyy. For
        // example, 2002, 10, 1 gives "01.10.2002".
        assertEquals("87654321", form.binding.contractNmEditText.contentTextView.text.toString())
        assertEquals("01.10.2002", form.binding.birthDateTextView.contentTextView().text.toString())
        assertTrue(form.binding.userInfoTextView.isShown)
    }

    @Test
    fun silentRefreshAtStartOnlyWhileTicketsAreStored() {
        val app = startAtTicketTab()
        register(app, "12345678", 1985, 3, 15)
        app.showScreen()
        app.finish()
        // Clearing makes contains(qrcode) see only requests of the next start.
        standIn.server.requests.clear()
        val second = launchApp()
        idleUntil { standIn.server.requests.contains(qrcode) }

        // After choosing a new ticket only the user is stored: the next start doesn't fetch the old tickets back.
        tap(second.findViewById(R.id.ticketFragment))
        tap(second.showScreen().page(1).binding.chooseNewTicket)
        idleUntil { second.navController.currentDestination?.id == R.id.ticketFragment }
        second.finish()
        standIn.server.requests.clear()
        val third = launchApp()
        tap(third.findViewById(R.id.ticketFragment))
        val overview = ViewModelProvider(third.current<TicketFragment>()!!)[TicketViewModel::class.java]
        idleUntil { overview.hasTicket.value == false }
        // Waiting cannot prove that nothing is sent, so real time passes and the looper idles to
        // let a late fetch show up before the check.
        Thread.sleep(500)
        idle()
        assertFalse(standIn.server.requests.contains(qrcode))
    }

    @Test
    fun invalidContractNumberKeepsTheButtonOff() {
        val app = startAtTicketTab()
        tap(app.findViewById(R.id.add_ticket_button))
        val form = app.current<GetTicketFragment>()!!.withUserLoaded()
        assertFalse(form.binding.userInfoTextView.isShown)
        pickBirthDate(form, 1985, 3, 15)
        // Seven digits are rejected: the button stays off and the error shows. Eight digits enable
        // the button and hide the error.
        form.binding.contractNmEditText.contentTextView.setText("1234567")
        idle()
        assertFalse(form.binding.getTicketButton.isEnabled)
        assertTrue(form.binding.contractNmEditText.errorTextView.isShown)
        form.binding.contractNmEditText.contentTextView.setText("12345678")
        idle()
        assertTrue(form.binding.getTicketButton.isEnabled)
        assertFalse(form.binding.contractNmEditText.errorTextView.isShown)
    }

    private fun startAtTicketTab(): MainActivity {
        completeOnboarding()
        return launchApp().also { tap(it.findViewById(R.id.ticketFragment)) }
    }

    private fun register(app: MainActivity, contract: String, year: Int, month: Int, day: Int) {
        tap(app.findViewById(R.id.add_ticket_button))
        // Typing before the stored user is loaded could be overwritten when the form fills its
        // fields.
        val form = app.current<GetTicketFragment>()!!.withUserLoaded()
        form.binding.contractNmEditText.contentTextView.setText(contract)
        pickBirthDate(form, year, month, day)
        tap(form.binding.getTicketButton)
    }

    /** Waits until the form has put the stored user (or none) into its fields, as it does on opening. */
    private fun GetTicketFragment.withUserLoaded() = apply {
        val user = ViewModelProvider(this)[TicketViewModel::class.java].user
        // getVersion is not public, so it is called by reflection. The version rises with each
        // value set, so waiting on it also covers a loaded user of null, which a value check could
        // not tell apart from "not loaded yet".
        val version = LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }
        idleUntil { version.invoke(user) as Int > 0 }
    }

    private fun pickBirthDate(form: GetTicketFragment, year: Int, month: Int, day: Int) {
        tap(form.binding.birthDateTextView.contentTextView())
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are 0-based, so month 3 becomes 2.
        picker.updateDate(year, month - 1, day)
        // The positive button confirms the date, so the dialog's listener runs before idle.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun MainActivity.showScreen(): ShowTicketFragment {
        idleUntil { navController.currentDestination?.id == R.id.showTicketFragment }
        // Arriving at the destination is not enough: the adapter only has items once tickets are
        // there.
        return current<ShowTicketFragment>()!!.also { show -> idleUntil { (show.binding.pager.adapter?.itemCount ?: 0) > 0 } }
    }

    /** The pager's page at [position], once it shows its ticket (each refresh turns back to the current ticket). */
    private fun ShowTicketFragment.page(position: Int): TicketItemFragment {
        lateinit var page: TicketItemFragment
        idleUntil {
            // The jump repeats on every check without smooth scrolling, because a refresh can turn
            // the pager back to the current ticket.
            if (binding.pager.currentItem != position) binding.pager.setCurrentItem(position, false)
            // Pages are matched by their "ticket_item" argument and must be resumed. Non-empty
            // info text shows the ticket is bound; run stores the match and yields true.
            val found = childFragmentManager.fragments.filterIsInstance<TicketItemFragment>()
                .firstOrNull { it.isResumed && it.arguments?.getInt("ticket_item") == position }
            found != null && found.binding.ticketInfoTextView.text.isNotEmpty() && run { page = found; true }
        }
        return page
    }

    /** Scrolls the Compose list until the element that shows or names [text] is there and clicks it, as an accessibility click does. */
    private fun MainActivity.tapComposeText(text: String) {
        // views and nodes flatten the view tree and each Compose semantics tree. all collects the
        // semantics nodes of every ViewRootForTest under the decor view.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        fun all() = views(window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        // A clickable node matches when any of its texts or content descriptions starts with the
        // given text.
        fun find() = all().firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { it.startsWith(text) } }
        // Scrolls by up to 20 steps of 300 px on the first scrollable node while no match exists.
        // first throws if nothing is scrollable.
        repeat(20) { if (find() == null) { all().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!(0f, 300f); idle() } }
        // Advances the looper clock by one second so the click debounce has passed, as tap does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        find()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps once the view is enabled and the click debounce (500 ms of the app's clock) has passed. */
    private fun tap(view: View) {
        idleUntil { view.isEnabled }
        // One second of looper time exceeds the 500 ms debounce, so performClick is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }
}
