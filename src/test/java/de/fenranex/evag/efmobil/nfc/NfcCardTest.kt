/*
 * Robolectric tests of reading a transit card over NFC. StandInCard supplies the card's IsoDep
 * answers and does the tap. tapFromMain starts MainActivity, taps the card and builds NfcActivity
 * from the intent that was recorded. showCard opens a gated WorkManager executor, so the
 * tariff-data worker runs only after the card screen is up, then waits for the worker's broadcast
 * and the two entitlement rows. setUp clears singletons that outlive a test, so each test reads
 * the card from scratch. The tests check the rows, the card id as text and as an Aztec image, a
 * banned entitlement, a second tap, a return from the background, leaving by Back, and a device
 * without NFC.
 */
package de.fenranex.evag.efmobil.nfc

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.nfc.NfcAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.eticket.nfc.NfcActivityWrapper
import app.eticket.vdvka.tariffdata.database.PkmAndroid
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.aztec.AztecReader
import com.google.zxing.common.HybridBinarizer
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.StandInRule
import de.fenranex.evag.efmobil.completeOnboarding
import de.fenranex.evag.efmobil.idle
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.settle
import de.fenranex.evag.efmobil.ui.nfc.NfcActivity
import de.fenranex.evag.efmobil.ui.nfc.utils.UpdatePkmWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import standin.StandInCard
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Registers StandInCard.CardIsoDep as the shadow for IsoDep, so the app's exchanges with the tag
 * are answered from the loaded card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCard.CardIsoDep::class])
class NfcCardTest {

    @get:Rule
    val standIn = StandInRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One card per test instance; the same card is tapped again in the re-read test.
     */
    private val card = StandInCard.load()
    /**
     * A fresh gate for each test. setUp installs it as the WorkManager executor, and nothing
     * submitted runs before showCard opens it.
     */
    private val pkmDownload = Gate()

    @Before
    fun setUp() {
        // The app's singletons outlive a test under Robolectric: start each test with fresh ones.
        NfcActivityWrapper.instance = null
        // The field is private, so reflection makes it accessible. set(null, null) clears the
        // static field, with a null receiver because the field is static. Renaming the field makes
        // this throw NoSuchFieldException.
        PkmAndroid::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // WorkManager as work-runtime's manifest entry starts it; the worker runs once the test
        // opens the gate, i.e. the download ends after the card screen is up, as on a phone.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor(pkmDownload).build()))
        completeOnboarding("TicketFragment")
    }

    @Test
    fun tappedCardShowsItsEntitlementsAndId() {
        val nfc = tapFromMain().get()
        showCard(nfc)

        // The order of the rows matters: the first is the Mobil65 subscription, the second the
        // monthly one.
        assertEquals(listOf("Abo Mobil65", "Abo Monatskarte"), nfc.rows().map { it.text(R.id.text_view_ticket_type) })
        val (mobil, monat) = nfc.rows()
        assertEquals("Geltungsbereich: gesamtes Verbundgebiet", mobil.text(R.id.text_view_zone))
        assertEquals("Geltungsbereich: Erfurt Stadtgebiet – Arnstadt", monat.text(R.id.text_view_zone))
        assertEquals("ab 01.01.2024", monat.text(R.id.text_view_valid_ticket_from))
        assertEquals("Max Mustermann", monat.text(R.id.text_view_owner))
        assertEquals("persönlich, nicht übertragbar, gültig ab 01.01.2024", mobil.text(R.id.text_view_terms))
        // The NFC error text stays hidden when the read succeeds.
        assertEquals(View.GONE, nfc.view(R.id.text_view_nfc_error).visibility)

        // Card id (organisation, instance, check digit) as text and as Aztec code.
        assertEquals("6.478-12.345.678-4", nfc.text(R.id.text_view_card_id))
        // The image is decoded back to text, so the check covers both what is encoded and that the
        // bitmap can be read.
        assertEquals("6.478-12.345.678-4", decodeAztec(nfc.findViewById(R.id.image_view_qr)))
        assertEquals("Karte gültig bis 31.12.2099", nfc.text(R.id.text_view_card_validity))
        // Shows the tariff data was fetched from the server during showCard.
        assertTrue(standIn.server.requests.contains("GET /evsara/pkm"))
    }

    @Test
    fun bannedEntitlementShowsAsBlocked() {
        val nfc = tapFromMain().get()
        showCard(nfc)
        // One ban-list question per entitlement and one for the card application; the second
        // entitlement's answer is a list of changes ending in a ban, the first one's a lifted ban.
        idleUntil { standIn.server.requests.count { it == "GET /evsara/verify" } == 3 && nfc.rows()[1].status() == "Gesperrt!" }
        // Runs any work still posted, so the first row's final state is settled before it is
        // checked.
        idle()
        // The first entitlement's ban was lifted, so it shows no status at all.
        assertEquals(View.GONE, nfc.rows()[0].view(R.id.text_view_status).visibility)
        assertEquals("Gesperrt!", nfc.rows()[1].status())
    }

    @Test
    fun cardTappedAgainWhileShownIsReadAgain() {
        val controller = tapFromMain()
        val nfc = controller.get()
        showCard(nfc)
        // The first tap's tag is gone with the card. The new one reaches the single-top activity
        // as Android hands it over: onPause, onNewIntent, onResume.
        card.tap(nfc)
        // nextStartedActivity is the intent that the second tap started. It is delivered in the
        // order Android uses for a single-top activity already on screen.
        controller.pause().newIntent(shadowOf(app).nextStartedActivity).resume()
        // Three verify requests per read (two entitlements plus the card application) over two
        // reads gives at least 6.
        idleUntil { standIn.server.requests.count { it == "GET /evsara/verify" } >= 6 }
        assertEquals(View.GONE, nfc.view(R.id.text_view_nfc_error).visibility)
        assertEquals(listOf("Abo Mobil65", "Abo Monatskarte"), nfc.rows().map { it.text(R.id.text_view_ticket_type) })
    }

    @Test
    fun cardScreenBackFromTheBackgroundKeepsTheCardWithoutReadingItAgain() {
        val controller = tapFromMain()
        val nfc = controller.get()
        showCard(nfc)
        fun verifies() = standIn.server.requests.count { it == "GET /evsara/verify" }
        val before = verifies()
        // A full trip to the background and back. The pause afterwards leaves time for any read to
        // start, so an unchanged count shows that none did.
        controller.pause().stop().restart().start().resume()
        settle(1000)
        assertEquals(before, verifies())
        assertEquals(listOf("Abo Mobil65", "Abo Monatskarte"), nfc.rows().map { it.text(R.id.text_view_ticket_type) })
    }

    @Test
    fun backLeavesToMainActivity() {
        val nfc = tapFromMain().get()
        showCard(nfc)
        nfc.view(R.id.back_button).performClick()
        // Back finishes the card screen and explicitly starts MainActivity, as the next assertion
        // checks.
        assertTrue(nfc.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutNfcAdapterTheTicketScreenSaysSo() {
        // Without NFC hardware this test builds MainActivity directly rather than going through
        // tapFromMain, which would turn NFC on.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals("Kein NFC", main.text(R.id.scan_nfc_text_view))
        assertEquals(app.getString(R.string.text_view_nfc_no_nfc_device), main.text(R.id.scan_nfc_text_view_description))
        assertEquals(View.GONE, main.view(R.id.vmt_card_image_view).visibility)
        assertEquals(View.GONE, main.view(R.id.nfc_settings_button).visibility)
        // A tapped card goes nowhere.
        card.tap(main)
        // No activity was started for the tap.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** NFC on; the app at its start screen; the card tapped; NfcActivity started by the platform's intent. */
    private fun tapFromMain(): ActivityController<NfcActivity> {
        // Hardware, the NFC system feature and an enabled adapter are all set, so the app sees NFC
        // as usable.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        card.tap(main.get())
        // The intent the platform would send for the tag, as recorded by Robolectric.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(NfcActivity::class.java.name, started.component?.className)
        assertEquals(NfcAdapter.ACTION_TECH_DISCOVERED, started.action)
        // The same order Android uses when one activity starts another: pause the first, bring up
        // the second, then stop the first.
        main.pause()
        val nfc = Robolectric.buildActivity(NfcActivity::class.java, started).setup()
        main.stop()
        idle()
        return nfc
    }

    /** The tariff data download runs; NfcActivity shows the card once it is processed. */
    private fun showCard(nfc: NfcActivity) {
        var processed = false
        // The receiver sets processed on the main looper, where idleUntil checks it.
        val done = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { processed = true }
        }
        // Registered before the gate opens, so the worker's broadcast cannot go out before
        // anything is listening. ContextCompat.registerReceiver requires an explicit exported or
        // not-exported flag.
        ContextCompat.registerReceiver(app, done, IntentFilter(UpdatePkmWorker.ACTION_RESP_UPDATE_PKM_PROCESSED), ContextCompat.RECEIVER_EXPORTED)
        pkmDownload.open()
        // The broadcast alone is not enough: the screen must also have hidden its progress bar and
        // laid out both rows.
        idleUntil { processed && nfc.view(R.id.progress_bar).visibility == View.GONE && nfc.rows().size == 2 }
    }

    /**
     * Returns the children the RecyclerView has laid out, not its adapter items. That is enough
     * for two rows that fit on screen.
     */
    private fun View.rows(): List<View> = findViewById<RecyclerView>(R.id.abo_details_recycler_view).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    private fun NfcActivity.rows() = window.decorView.rows()
    private fun View.view(id: Int): View = findViewById(id)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Trimmed, so spacing around the status text does not affect comparisons.
     */
    private fun View.status() = text(R.id.text_view_status).trim()
    private fun android.app.Activity.view(id: Int): View = findViewById(id)
    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun decodeAztec(image: ImageView): String {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // getPixels fills ARGB ints row by row, width ints per row.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Twice the size (one pixel per module is too fine for the reader); transparent is white.
        val w = bitmap.width * 2
        val h = bitmap.height * 2
        // Scales by two in both directions. For pixel i of the scaled image, y = i / w and x = i %
        // w, and the source pixel is (y / 2) * width + x / 2. With width 20 (w = 40), i = 85 gives
        // y 2 and x 5, so source index 1 * 20 + 2 = 22. A pixel with alpha 0 becomes -1, which is
        // opaque white.
        val onWhite = IntArray(w * h) { i -> pixels[i / w / 2 * bitmap.width + i % w / 2].let { if (it ushr 24 == 0) -1 else it } }
        // AztecReader throws NotFoundException when it finds no code in the image.
        return AztecReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, onWhite)))).text
    }

    /** Executor that holds its work until opened, then runs it on background threads. */
    private class Gate : Executor {
        /**
         * The cached pool creates threads as needed, so held work runs in parallel once released.
         */
        private val threads = Executors.newCachedThreadPool()
        private val held = mutableListOf<Runnable>()
        private var opened = false

        /**
         * execute and open lock the same object. A command that arrives while open() runs is
         * therefore either held and then released, or run at once; it is never lost.
         */
        @Synchronized
        override fun execute(command: Runnable) {
            if (opened) threads.execute(command) else held += command
        }

        @Synchronized
        fun open() {
            opened = true
            // Held work is released in the order it was submitted, and the list is cleared
            // afterwards, so no command runs twice.
            held.forEach(threads::execute)
            held.clear()
        }
    }
}
