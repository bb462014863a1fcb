/*
 * Reads a contactless transit card over NFC, shows its entitlements in a list, and shows its
 * application number as an Aztec code with a validity date. onCreate enqueues an UpdatePkmWorker
 * job, and onResume registers a ResponseReceiver for that worker's
 * ACTION_RESP_UPDATE_PKM_PROCESSED action. Each tag intent goes through handleIntent, which parses
 * the card into evsaRa, starts the ban-list check in verifyCard, and then either shows a progress
 * bar or calls bindCardData. The receiver clears firstScan and binds the data, and ban-list
 * answers rewrite evsaRa and bind it again, so all UI updates share evsaRa, firstScan and
 * aboAdapter.
 */
package de.fenranex.evag.efmobil.ui.nfc

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.eticket.ban.datatypes.BanListEntry
import app.eticket.nfc.NfcActivityWrapper
import app.eticket.vdvka.evsara.KaEvsaRa
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis
import app.eticket.vdvka.dataelements.KaBerechtigung
import app.eticket.vdvka.tariffdata.database.PkmAndroid
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.EvsaRaApi
import de.fenranex.evag.efmobil.databinding.ActivityNfcBinding
import de.fenranex.evag.efmobil.di.AnalyticsHelper
import de.fenranex.evag.efmobil.ui.nfc.utils.CardVerifyResponse
import de.fenranex.evag.efmobil.ui.nfc.utils.DisplayUtils
import de.fenranex.evag.efmobil.ui.nfc.utils.UpdatePkmWorker
import de.fenranex.evag.efmobil.util.NFCUtils
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The Hilt base class injects fields during super.onCreate, so analyticsHelper is ready by the
 * time onResume uses it.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NfcActivity : Hilt_NfcActivity() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private lateinit var binding: ActivityNfcBinding
    private lateinit var aboAdapter: AboAdapter
    /**
     * Holds the last parsed card, or null if the last read failed. Ban-list results replace it
     * with an updated copy.
     */
    private var evsaRa: KaEvsaRa? = null
    private var nfcAdapter: NfcAdapter? = null
    private var receiver: ResponseReceiver? = null
    /**
     * Stays true until the first ResponseReceiver broadcast arrives. While it is true, a card read
     * shows only the progress bar.
     */
    private var firstScan = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the inflated views use it. An undefined
        // night mode falls back to the dark theme.
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.AppThemeDark)
            Configuration.UI_MODE_NIGHT_NO -> setTheme(R.style.AppTheme)
            Configuration.UI_MODE_NIGHT_UNDEFINED -> setTheme(R.style.AppThemeDark)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc)
        binding = ActivityNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lay the content out behind the status bar
        binding.rootLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // A new one-time request is queued on every onCreate. The end of the first-scan progress
        // state depends on the broadcast the receiver waits for.
        val pkmWork = OneTimeWorkRequest.Builder(UpdatePkmWorker::class.java).build()
        WorkManager.getInstance(this).enqueue(pkmWork)
    }

    override fun onStart() {
        super.onStart()
        // The adapter is recreated on every start, so the list stays empty after a stop until
        // bindCardData fills it again. onResume does that when a card was already read.
        aboAdapter = AboAdapter()
        binding.aboDetailsRecyclerView.adapter = aboAdapter
        binding.toolbarTitleTextView.text = getString(R.string.nfc_title)

        binding.backButton.setOnClickListener {
            // MainActivity is started in a new task only when its active flag is false. This
            // activity finishes in both cases.
            if (!MainActivity.active) {
                val navIntent = Intent(this, MainActivity::class.java)
                navIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(navIntent)
            }

            finish()
        }
        setTaskDescription(
            ActivityManager.TaskDescription(
                getString(R.string.app_name),
                null,
                ContextCompat.getColor(this, R.color.evagDarkBlue)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.setScreenName("Abo-Karte")

        // The adapter is null on devices without NFC. Foreground dispatch is enabled only when it
        // exists, and onPause makes the same check before disabling it.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        if (nfcAdapter != null) {
            NfcActivityWrapper.getInstance(this).enableForegroundDispatch(
                this,
                NfcActivity::class.java
            )
        }

        // Register receiver for NINA intent
        val filter = IntentFilter()
        filter.addAction(UpdatePkmWorker.ACTION_RESP_UPDATE_PKM_PROCESSED)
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        receiver = ResponseReceiver()
        val flag = ContextCompat.RECEIVER_EXPORTED
        // The receiver is registered on each resume and unregistered in onPause, so each
        // registration has a matching removal.
        ContextCompat.registerReceiver(this, receiver, filter, flag)

        // A tag intent that launched the activity is handled here once and then consumed, so a
        // later resume does not read it again; it shows the card read before in onStart's new
        // adapter instead.
        val current = intent
        if (current != null && current.hasExtra(NfcAdapter.EXTRA_TAG)) {
            setIntent(Intent())
            handleIntent(current)
        } else if (evsaRa != null && !firstScan) {
            bindCardData()
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(receiver)
        if (nfcAdapter != null) {
            NfcActivityWrapper.getInstance(this).disableForegroundDispatch(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // The stored intent is replaced with an empty one, so the onResume that follows finds no
        // EXTRA_TAG and does not read the same tag a second time.
        setIntent(Intent())
        handleIntent(intent)
        super.onNewIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A null result means the card could not be read. In that case only the retry toast is
        // shown and the screen is left unchanged.
        evsaRa = NFCUtils.readCard(intent, PkmAndroid.getInstance(this))
        if (evsaRa == null) {
            Toast.makeText(this, getText(R.string.msg_nfc_repeat_reading), Toast.LENGTH_SHORT)
                .show()
            Timber.d(getString(R.string.msg_nfc_repeat_reading))
        } else {
            // hasFailure only changes the logged text. A card with a failure is still verified and
            // bound like a successful read.
            val message = if (evsaRa!!.hasFailure()) {
                getString(R.string.msg_nfc_repeat_reading)
            } else {
                getString(R.string.msg_nfc_reading_successful)
            }
            Timber.d(message)

            // Check if new info was received from the server about the chip card
            verifyCard()

            if (firstScan) {
                // Show progress until the PKM update has been processed
                binding.aboDetailsRecyclerView.visibility = View.GONE
                binding.textViewNfcError.visibility = View.GONE
                binding.layoutCardInfo.visibility = View.GONE
                binding.imageViewLogo.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                bindCardData()
            }
        }
    }

    private fun bindCardData() {
        // Only the presence of an entitlement matters here. The last match is kept but never read
        // apart from the null check.
        val certificate = evsaRa?.dataElements?.findLast { it is KaBerechtigung }
        val hasBerechtigung = certificate != null

        val apps = evsaRa?.dataElements?.findLast { it is KaApplikationsverzeichnis }
        if (apps != null) {
            // The cast cannot fail because findLast matched on this same type.
            val appInfo = apps as KaApplikationsverzeichnis
            val ablaufdatum = appInfo.gueltigkeitszeitraum
            val appId = appInfo.nmApplikationInstanzID

            binding.imageViewQr.setImageBitmap(qrcode(this, appId.toString()))
            binding.textViewCardId.text = appId.toString()
            val format =
                SimpleDateFormat(getString(R.string.nfc_label_validity_until), Locale.GERMANY)
            binding.textViewCardValidity.text = format.format(ablaufdatum.gueltigkeitsEnde.date)
        }
        val hasAppDirectory = apps != null

        // This is null when no card has been read, and it becomes an empty list for the adapter.
        val berechtigungen = evsaRa?.dataElements?.filterIsInstance<KaBerechtigung>()
        aboAdapter.setItems(berechtigungen ?: emptyList())

        // Example: a card with an application directory but no entitlement hides the logo and the
        // list, shows the error text and the card info, and hides the progress bar.
        binding.imageViewLogo.visibility = if (hasBerechtigung) View.VISIBLE else View.GONE
        binding.aboDetailsRecyclerView.visibility = if (hasBerechtigung) View.VISIBLE else View.GONE
        binding.textViewNfcError.visibility = if (!hasBerechtigung) View.VISIBLE else View.GONE
        binding.layoutCardInfo.visibility = if (hasAppDirectory) View.VISIBLE else View.GONE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Checks the ban list to determine if the card is blocked or unblocked or has been validated
     */
    private fun verifyCard() {
        // One asynchronous verify call is made per entitlement or application directory, using
        // that element's own keys and ban type. Any other data element is skipped.
        evsaRa!!.dataElements.forEach {
            var category = 0
            var organisationNumber = 0
            var cardNumber: Long = 0
            var syncNumber = 0
            if (it is KaBerechtigung) {
                category = BanListEntry.banTypeBer
                // This throws if the entitlement has no KVP organisation id.
                organisationNumber = it.berechtigungID.kvpOrgId!!.organisationsNummer
                cardNumber = it.berechtigungID.berechtigungNummer
                syncNumber = it.syncNumber
            } else if (it is KaApplikationsverzeichnis) {
                category = BanListEntry.banTypeApp
                organisationNumber = it.nmApplikationInstanzID
                    .nmAppKvpOrgId
                    .organisationsNummer
                cardNumber = it.nmApplikationInstanzID.nmAppInstanznummer
                syncNumber = it.syncNumber
            } else {
                return@forEach
            }

            EvsaRaApi.verify(this, category, organisationNumber, cardNumber, syncNumber)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val response = task.result

                        val dataList: List<CardVerifyResponse.Data>? =
                            response?.dataList

                        // "not found" means the server holds no ban entry and is only logged.
                        // "success" together with a data list means there are entries to apply to
                        // the card.
                        if (response!!.message == MSG_CARD_ACTIVE) {
                            Timber.d(getString(R.string.toast_msg_ban_list_no_entry))
                        } else if (response.message == MSG_CARD_DISABLED && dataList != null) {
                            // Each entry is applied and rebound one at a time, so N entries cause
                            // N calls to bindCardData.
                            for (data: CardVerifyResponse.Data in dataList) {
                                updateBlockedCardList(
                                    data.type, data.kvpId, data.number, data.syncNumber, data.mode
                                )
                            }
                        }
                    } else {
                        if (task.exception != null) {
                            Timber.e(task.exception, getString(R.string.toast_msg_ban_list_server_error))
                        }
                        Timber.d("NINA " + getString(R.string.toast_msg_ban_list_server_error))
                    }
                }
        }
    }

    private fun updateBlockedCardList(
        type: Int,
        kvpId: Int,
        entryNumber: Long,
        syncNumber: Int,
        mode: Int
    ) {
        // The server's type, number, KVP id, sync number and mode fill the entry, and the other
        // arguments are fixed.
        val banListEntry = BanListEntry(0L, type, entryNumber, kvpId, syncNumber, mode, null)
        // evsaRa is replaced by the result of NFCUtils, and the following bindCardData shows the
        // updated card.
        evsaRa = NFCUtils.updateBlockedCardList(evsaRa, banListEntry)
        bindCardData()
    }

    inner class ResponseReceiver : BroadcastReceiver() {
        /**
         * The status message only affects logging. It is logged when it is non-null and not the
         * data-error text.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val message = NFCUtils.getPkmStatusMessage(context, intent)
            if (!(message == null || message == context.getString(R.string.pkm_msg_data_error))) {
                Timber.d("NINA message $message")
            }

            // This runs whatever the message was, so the progress bar also ends after a failed
            // update. If no card has been read yet, bindCardData shows the error text.
            firstScan = false
            // Display the card data once the PKM update has been processed
            bindCardData()
        }
    }

    companion object {
        /**
         * These are compared against the server's response message in verifyCard.
         */
        private const val MSG_CARD_ACTIVE = "not found"
        private const val MSG_CARD_DISABLED = "success"

        private fun qrcode(ctx: Context, id: String): Bitmap? {
            // Both sides are requested at the same DisplayUtils.px size. The writer may return a
            // matrix of a different size, which the code below reads from the result.
            val width = DisplayUtils.px(ctx.resources, 32).toInt()
            val height = DisplayUtils.px(ctx.resources, 32).toInt()
            var bitmap: Bitmap? = null

            try {
                // If the content cannot be encoded with an IllegalArgumentException, the method
                // returns null at once. A WriterException is caught by the outer block and also
                // ends in null.
                val result: BitMatrix = try {
                    MultiFormatWriter().encode(
                        id,
                        BarcodeFormat.AZTEC, width, height, null
                    )
                } catch (illegalArgumentException: IllegalArgumentException) {
                    return bitmap
                }
                val w = result.width
                val h = result.height
                val pixels = IntArray(w * h)
                for (y in 0 until h) {
                    val offset = y * w
                    for (x in 0 until w) {
                        // -0x1000000 is opaque black in ARGB (0xFF000000), and 0 is fully
                        // transparent, so only the set modules are drawn.
                        pixels[offset + x] = if (result.get(x, y)) -0x1000000 else 0
                    }
                }
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                // The stride equals w because the pixel array is packed row by row without
                // padding.
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
            } catch (e: WriterException) {
                e.printStackTrace()
            }
            return bitmap
        }
    }
}
