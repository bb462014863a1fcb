/*
 * Checks the feedback form under Robolectric: it is opened from a Compose tile on the dashboard,
 * filled through EvagEditText fields, and then sent to the server of standIn, whose feedback list
 * records what arrived. openFeedback must run first in each test, since it sets the activity that
 * view, field and sendButton read. type advances the main looper 1.6 s after each edit, so the
 * send button's state is read only after the form's 1.5 s debounce has run. Each test covers one
 * outcome: a success dialog, the send button kept off, or a server error text.
 */
package de.fenranex.evag.efmobil.feedback

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.launchApp
import de.fenranex.evag.efmobil.navController
import de.fenranex.evag.efmobil.util.view.EvagEditText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.feedback

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Set only by openFeedback; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @Test
    fun validFormReachesTheServerAndShowsSuccess() {
        // The permission and a last fix at 50.97/11.03 are set before the form opens, so the sent
        // debug text can include the location.
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.97; longitude = 11.03 })
        openFeedback()

        // Topic 1 (subscription and chip card) needs the card number.
        select(1)
        // Only this topic shows the card number field.
        assertEquals(View.VISIBLE, view<EvagEditText>(R.id.edit_text_number).visibility)
        // Message, name and mail are valid, but sending stays off until the card number is filled.
        fillForm()
        assertFalse(sendButton.isEnabled)
        type(field(R.id.edit_text_number), "12345678")
        assertTrue(sendButton.isEnabled)

        sendButton.performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // single() also proves that exactly one submission reached the server.
        val sent = standIn.server.feedback.single()
        // Spinner position 1 is sent as topic 0, one lower than the position.
        assertEquals(0, sent["topic"].asInt)
        assertEquals("Die Linie 3 war pünktlich.", sent["message"].asString)
        assertEquals("Erika Muster", sent["name"].asString)
        assertEquals("erika@beispiel.de", sent["email_address"].asString)
        val debug = sent["debug_infos"].asString
        // The debug text must hold the location as "[50.97, 11.03]" and a device line, and must
        // end with the card number; on failure it is shown whole.
        assertTrue(debug, debug.contains("Location: [50.97, 11.03]") && debug.contains("Device: ") && debug.endsWith("Vertrags-Chipkartennummer: 12345678"))

        // Confirming the success dialog leads back to the dashboard.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun emptyMessageOrMalformedEmailKeepsSendOff() {
        openFeedback()
        // Topic 2 asks for a request: its own hint, no card number.
        select(2)
        // Topic 2 swaps the message field's hint and hides the card number field.
        assertEquals(activity.getString(R.string.hint_request_evag), view<EditText>(R.id.edit_text_message).hint)
        assertEquals(View.GONE, view<EvagEditText>(R.id.edit_text_number).visibility)
        // A domain without a dot, as in "erika@beispiel", shows the mail error and keeps sending
        // off.
        fillForm(email = "erika@beispiel")
        // The error is a separate TextView inside EvagEditText, shown or hidden as the mail
        // changes.
        val mailError = view<EvagEditText>(R.id.edit_text_mail).errorTextView
        assertEquals(View.VISIBLE, mailError.visibility)
        assertEquals(activity.getString(R.string.validation_error_email), mailError.text)
        assertFalse(sendButton.isEnabled)

        type(field(R.id.edit_text_mail), "erika@beispiel.de")
        assertEquals(View.GONE, mailError.visibility)
        assertTrue(sendButton.isEnabled)
        // A domain with more than one dot is an address too.
        type(field(R.id.edit_text_mail), "erika@post.beispiel.de")
        // "post.beispiel.de" passes just like "beispiel.de".
        assertEquals(View.GONE, mailError.visibility)
        assertTrue(sendButton.isEnabled)

        // The message field is a plain EditText, so it is typed into directly and not through
        // field().
        type(view(R.id.edit_text_message), "")
        assertFalse(sendButton.isEnabled)
    }

    @Test
    fun serverErrorShowsTheErrorText() {
        openFeedback()
        // Topic 3 needs no card number, so three fields are enough.
        select(3)
        // Blank text passes the form but the server rejects it (400).
        fillForm(message = "   ")
        sendButton.performClick()
        // The server's 400 answer shows this error text rather than the success dialog.
        val error = view<TextView>(R.id.text_view_api_error)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.feedback_send_error), error.text)
        // Nothing is recorded, no dialog opened, and the app stays on the form.
        assertTrue(standIn.server.feedback.isEmpty())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null)
        assertEquals(R.id.feedbackFragment, activity.navController.currentDestination?.id)
    }

    /** Starts the app at the dashboard and taps "Kontakt" in the "Other" tile (the last of the default tiles). */
    private fun openFeedback() {
        completeOnboarding()
        activity = launchApp()
        // The tile is found by a content description built from the ticket_button_description
        // format with the contact tile title in it.
        val contact = activity.getString(R.string.ticket_button_description, activity.getString(R.string.contact_tile_title))
        // The first node that can scroll to an index is the tile list. Index 3 is scrolled to so
        // the contact tile gets composed before it is searched for.
        composeNodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        idle()
        // The match uses contains, so extra text in the description does no harm; the tap is done
        // through the node's OnClick action.
        composeNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(contact) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(R.id.feedbackFragment, activity.navController.currentDestination?.id)
    }

    /**
     * Walks the whole view tree from the decor view and collects the unmerged root of every
     * Compose view root it finds. Each root is then flattened depth-first, parents before
     * children, so first {} picks the first match in tree order.
     */
    private fun composeNodes(): List<SemanticsNode> {
        val roots = mutableListOf<SemanticsNode>()
        fun views(v: View) {
            // A Compose root can still have child views, so the walk goes on into them as well.
            if (v is ViewRootForTest) roots += v.semanticsOwner.unmergedRootSemanticsNode
            if (v is ViewGroup) (0 until v.childCount).forEach { views(v.getChildAt(it)) }
        }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        views(activity.window.decorView)
        return roots.flatMap { nodes(it) }
    }

    /**
     * The defaults form a valid message and address; tests override one to break the form.
     */
    private fun fillForm(message: String = "Die Linie 3 war pünktlich.", email: String = "erika@beispiel.de") {
        type(view(R.id.edit_text_message), message)
        type(field(R.id.edit_text_name), "Erika Muster")
        type(field(R.id.edit_text_mail), email)
    }

    private fun select(topic: Int) {
        // Selection goes by spinner position, not by the topic number that is sent.
        view<Spinner>(R.id.spinner).setSelection(topic)
        idle()
    }

    /** Types [text] and waits out the form's 1.5 s debounce. */
    private fun type(editText: EditText, text: String) {
        editText.setText(text)
        // 1600 ms of main-looper time is just over the 1.5 s debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
    }

    /**
     * requireViewById throws when the id is missing, so a wrong id fails right here.
     */
    private fun <T : View> view(id: Int): T = activity.requireViewById(id)

    /**
     * EvagEditText wraps its input, and only the inner EditText takes the typed text.
     */
    private fun field(id: Int): EditText = view<EvagEditText>(id).contentTextView

    /**
     * Looked up on each read, so it always reflects the current view.
     */
    private val sendButton: Button get() = view(R.id.button_send)
}
