package de.fenranex.evag.efmobil.util

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.core.content.IntentCompat
import app.eticket.ban.datatypes.BanListEntry
import app.eticket.common.dataelements.DataElement
import app.eticket.nfc.datatypes.NfcDeviceStatus
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis
import app.eticket.vdvka.dataelements.KaBerechtigung
import app.eticket.vdvka.dataelements.KaDataElementWithValidity
import app.eticket.vdvka.datatypes.Geltungsbereich
import app.eticket.vdvka.evsara.KaEvsaRa
import app.eticket.vdvka.evsara.KaEvsaRaReader
import app.eticket.vdvka.tariffdata.database.Pkm
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.nfc.utils.UpdatePkmWorker

/**
 * NFC helpers of the ticket and chip-card screens: device state, reading a card, ban-list marks,
 * and the texts of one entitlement (KaBerechtigung) for AboAdapter.
 */
object NFCUtils {
    private const val NO_VALUE = "keine Angabe"

    /** The device has an NFC adapter. */
    fun isNfcAvailable(context: Context): Boolean =
        !NfcDeviceStatus.from(NfcAdapter.getDefaultAdapter(context)).hasValue(NfcDeviceStatus.NO_ADAPTER)

    /** The device has an NFC adapter and it is switched on. */
    fun isNfcEnabled(context: Context): Boolean =
        NfcDeviceStatus.from(NfcAdapter.getDefaultAdapter(context)).hasValue(NfcDeviceStatus.ENABLED)

    /** Reads the card whose tag the intent carries (NfcAdapter.EXTRA_TAG); null without a tag. */
    fun readCard(intent: Intent, pkm: Pkm): KaEvsaRa? {
        val tag = IntentCompat.getParcelableExtra(intent, NfcAdapter.EXTRA_TAG, Tag::class.java)
            ?: return null
        return KaEvsaRaReader(pkm).read(tag)
    }

    /**
     * The card with the ban-list entry put on the element it names (type, kvpId, number); an
     * entry that bans the card application also marks every entitlement on it that is not already
     * banned. Marked elements are copies; the other elements stay as they are.
     */
    fun updateBlockedCardList(evsaRa: KaEvsaRa?, banListEntry: BanListEntry): KaEvsaRa? {
        if (evsaRa == null) return null
        val cardBanned = banListEntry.isBlocked && evsaRa.dataElements.any {
            it is KaApplikationsverzeichnis && matches(it, banListEntry)
        }
        val elements: List<DataElement> = evsaRa.dataElements.map { element ->
            when {
                element is KaBerechtigung && matches(element, banListEntry) -> marked(element, banListEntry)
                element is KaBerechtigung && cardBanned && element.banListEntry?.isBlocked != true ->
                    marked(element, banListEntry)
                element is KaApplikationsverzeichnis && matches(element, banListEntry) -> marked(element, banListEntry)
                else -> element
            }
        }
        return KaEvsaRa(elements, evsaRa.createdAt, evsaRa.tagId, evsaRa.techList, evsaRa.elapsedMillis)
    }

    /** Text for the PKM-update broadcast of UpdatePkmWorker; null for other intents. */
    fun getPkmStatusMessage(context: Context, intent: Intent): String? {
        if (intent.action != UpdatePkmWorker.ACTION_RESP_UPDATE_PKM_PROCESSED) return null
        return when (intent.getIntExtra(UpdatePkmWorker.EXTRA_PKM_STATUS, -1)) {
            UpdatePkmWorker.STATUS_UPDATED -> context.getString(R.string.pkm_msg_data_updated)
            UpdatePkmWorker.STATUS_ERROR -> context.getString(R.string.pkm_msg_data_error)
            else -> null
        }
    }

    /** Product name from the tariff data, else "Produkt <number>"; never null. */
    fun getProductDescription(kaBerechtigung: KaBerechtigung): String =
        kaBerechtigung.efmProdukt?.toString() ?: kaBerechtigung.title ?: "Berechtigung"

    /** Passenger name stored with the entitlement (text of tag DB), or null. */
    fun getCustomerName(kaBerechtigung: KaBerechtigung): String? =
        kaBerechtigung.infoText?.trim()?.takeIf { it.isNotEmpty() }

    /** Terms of use: kind of validity and its start date, if the card holds them. */
    fun getProductHint(kaBerechtigung: KaBerechtigung): CharSequence? =
        listOfNotNull(kaBerechtigung.typeText, kaBerechtigung.dateText?.let { "gültig ab $it" })
            .joinToString(", ")
            .takeIf { it.isNotEmpty() }

    /** The end of the validity period has passed. */
    fun isCardExpired(kaBerechtigung: KaBerechtigung): Boolean = isPeriodEnded(kaBerechtigung)

    fun getValidityStartDate(kaBerechtigung: KaBerechtigung): String =
        kaBerechtigung.gueltigkeitszeitraum?.gueltigkeitsBeginnString ?: NO_VALUE

    fun isPeriodStarted(kaBerechtigung: KaBerechtigung): Boolean =
        kaBerechtigung.gueltigkeitszeitraum?.isGueltigkeitsBeginnErreicht ?: true

    fun isPeriodEnded(kaBerechtigung: KaBerechtigung): Boolean =
        kaBerechtigung.gueltigkeitszeitraum?.isGueltigkeitsEndeErreicht ?: false

    /** First tariff point / zone of the area of validity (name, else number). */
    fun getValidityStartArea(kaBerechtigung: KaBerechtigung): String =
        areaLabels(kaBerechtigung).firstOrNull() ?: NO_VALUE

    /** Last tariff point / zone of the area of validity, or null when there is only one. */
    fun getValidityEndArea(kaBerechtigung: KaBerechtigung): String? =
        areaLabels(kaBerechtigung).takeIf { it.size > 1 }?.last()

    /** The product is marked as a test product in the tariff data. */
    fun isTestCard(kaBerechtigung: KaBerechtigung): Boolean = kaBerechtigung.efmProdukt?.test == true

    /** The entitlement's status on the card is not "issued/unblocked" (code 7). */
    fun isCardDisabled(kaBerechtigung: KaBerechtigung): Boolean =
        kaBerechtigung.elementStatusCode?.isOk == false

    fun getStatusText(kaBerechtigung: KaBerechtigung): String? = kaBerechtigung.elementStatusCode?.statusText

    /** The ban list names this entitlement (or its card) as banned. */
    fun isCardBlocked(kaBerechtigung: KaBerechtigung): Boolean = kaBerechtigung.banListEntry?.isBlocked == true

    private fun matches(berechtigung: KaBerechtigung, entry: BanListEntry): Boolean {
        val id = berechtigung.berechtigungID ?: return false
        return entry.type == BanListEntry.banTypeBer &&
            id.kvpOrgId?.organisationsNummer == entry.kvpId && id.berechtigungNummer == entry.number
    }

    private fun matches(verzeichnis: KaApplikationsverzeichnis, entry: BanListEntry): Boolean {
        val id = verzeichnis.applikationInstanzID ?: return false
        return entry.type == BanListEntry.banTypeApp &&
            id.nmAppKvpOrgId?.organisationsNummer == entry.kvpId && id.nmAppInstanznummer == entry.number
    }

    private fun marked(element: KaDataElementWithValidity, entry: BanListEntry): DataElement =
        (element.copy() as KaDataElementWithValidity).apply { setBanListEntry(entry) }

    /** Names (else numbers) of the tariff points / zones of all Geltungsbereiche, in card order. */
    private fun areaLabels(kaBerechtigung: KaBerechtigung): List<String> {
        val labels = mutableListOf<String>()
        kaBerechtigung.geltungsbereiche?.forEach { bereich: Geltungsbereich? ->
            if (bereich == null) return@forEach
            if (bereich.isBitleiste) {
                bereich.bitleisteText?.takeIf { it.isNotEmpty() }?.let { labels += it }
                return@forEach
            }
            val leading = bereich.countLeadingPoints()
            val count = bereich.segments.size - leading
            for (index in 0 until count) {
                val name = bereich.getTarifpunktNameLong(index)
                val label = if (!name.isNullOrEmpty()) name else bereich.pointIds?.getOrNull(leading + index)?.toString()
                if (label != null) labels += label
            }
            if (count <= 0 && bereich.hasRoomNumber()) {
                bereich.raumNummerBezeichnung?.let { labels += it }
            }
        }
        return labels
    }
}
