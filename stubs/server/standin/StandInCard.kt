/*
 * Stand-in for a VDV-KA subscription chip card (Abo-Karte) held to the phone: a device that can't
 * be had here. Its content is a card image, a data file in stubs/server/data/chipcard/ (card.json:
 * the application with its directory, and the entitlements), which the stand-in stores as the card
 * does (BER-TLV, DateTimeCompact dates, BCD dates) and hands out to the command APDUs that reach it
 * through android.nfc.tech.IsoDep: SELECT of the KA application (answer: FCI), SELECT with P2 0C
 * (answer: application directory), GET DATA E8 <record> (answer: one entitlement).
 * tap() delivers the card as Android's NFC service does to an activity with foreground dispatch:
 * a new Tag (NfcA + IsoDep) filled into the PendingIntent that activity registered. Only the Tag of
 * the latest tap reaches the card; an older one gets TagLostException, as on a phone.
 * Under Robolectric: @Config(shadows = [StandInCard.CardIsoDep::class]).
 */
package standin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class StandInCard(image: JsonObject) {
    val uid: ByteArray = hex(image["uid"].asString)
    private val aid: ByteArray = hex(image["aid"].asString)
    private val fci: ByteArray = tlv(0x6F, tlv(0x84, aid))
    private val directory: ByteArray
    private val records: Map<Int, ByteArray>
    private var selected = false

    init {
        val app = image["application"].asJsonObject
        val entitlements = image["entitlements"].asJsonArray.map { it.asJsonObject }
        records = entitlements.associate { it["record"].asInt to entitlement(it) }
        directory = tlv(
            0xE0,
            tlv(
                0xE2,
                // instance number, organisation, (1 byte RFU), validity begin and end
                tlv(0x81, num(app["instance"].asLong, 4), num(app["org"].asLong, 2), ByteArray(1), compact(app["begin"].asString), compact(app["end"].asString)),
                tlv(0x80, byteArrayOf(app["status"].asByte, app["sync"].asByte))
            ),
            tlv(0x90, ByteArray(records.size) { records.keys.sorted()[it].toByte() })
        )
    }

    /** The card's answer (data and status word) to one command APDU. */
    fun answer(apdu: ByteArray): ByteArray {
        if (apdu.size < 4) return SW_WRONG_LENGTH
        val ins = apdu[1].toInt() and 0xFF
        val p1 = apdu[2].toInt() and 0xFF
        val p2 = apdu[3].toInt() and 0xFF
        val lc = if (apdu.size > 5) apdu[4].toInt() and 0xFF else 0
        if (apdu.size < 5 + lc) return SW_WRONG_LENGTH
        val data = apdu.copyOfRange(5, 5 + lc)
        return when {
            ins == 0xA4 && p1 == 0x04 -> if (!data.contentEquals(aid)) SW_NOT_FOUND else {
                selected = true
                (if (p2 == 0x0C) directory else fci) + SW_OK
            }
            ins == 0xCA && !selected -> SW_CONDITIONS
            ins == 0xCA && p1 == 0x01 && p2 == 0xF0 && data.size == 2 && data[0] == 0xE8.toByte() ->
                records[data[1].toInt() and 0xFF]?.plus(SW_OK) ?: SW_NO_DATA
            ins == 0xCA -> SW_WRONG_DATA
            else -> SW_INS_NOT_SUPPORTED
        }
    }

    /**
     * Holds the card to the phone: a new Tag for it, sent to the activity whose foreground dispatch
     * is on (as ACTION_TECH_DISCOVERED when one of its tech lists fits the card, else
     * ACTION_TAG_DISCOVERED). Without foreground dispatch nothing is sent (the app declares no NFC
     * intent filters). Returns the tag.
     */
    fun tap(context: Context): Tag {
        val tag = newTag()
        selected = false
        inField = tag to this
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(context.applicationContext) ?: return tag)
        val activity = adapter.enabledActivity
        if (activity !is LifecycleOwner || !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return tag
        val techs = tag.techList.toSet()
        val byTech = adapter.techLists.orEmpty().any { techs.containsAll(it.toList()) } &&
            adapter.filters.orEmpty().any { it.hasAction(NfcAdapter.ACTION_TECH_DISCOVERED) }
        val fillIn = Intent(if (byTech) NfcAdapter.ACTION_TECH_DISCOVERED else NfcAdapter.ACTION_TAG_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, tag)
            .putExtra(NfcAdapter.EXTRA_ID, uid)
        adapter.intent.send(context, Activity.RESULT_OK, fillIn)
        return tag
    }

    /** Takes the card away from the phone. */
    fun remove() {
        if (inField?.second === this) inField = null
    }

    private fun newTag(): Tag {
        val nfcA = Bundle().apply { putShort("sak", 0x20); putByteArray("atqa", byteArrayOf(0x44, 0x03)) }
        val isoDep = Bundle().apply { putByteArray("histbytes", ByteArray(0)) }
        val args = mutableListOf<ClassParameter<*>>(
            ClassParameter.from(ByteArray::class.java, uid),
            ClassParameter.from(IntArray::class.java, intArrayOf(TECH_NFC_A, TECH_ISO_DEP)),
            ClassParameter.from(Array<Bundle>::class.java, arrayOf(nfcA, isoDep))
        )
        if (Build.VERSION.SDK_INT > 33) args += ClassParameter.from(Long::class.javaPrimitiveType!!, ++cookie)
        return ReflectionHelpers.callStaticMethod(Tag::class.java, "createMockTag", *args.toTypedArray())
    }

    /** IsoDep of a tag: hands the commands to the card in the field if it is that tag's card. */
    @Implements(IsoDep::class)
    class CardIsoDep : ShadowIsoDep() {
        private var tag: Tag? = null

        @Implementation
        override fun __constructor__(tag: Tag) {
            this.tag = tag
        }

        @Implementation
        override fun transceive(data: ByteArray): ByteArray {
            val (current, card) = inField ?: throw TagLostException("Tag was lost.")
            if (current !== tag) throw TagLostException("Tag was lost.")
            return card.answer(data)
        }
    }

    companion object {
        private const val TECH_NFC_A = 1
        private const val TECH_ISO_DEP = 3
        private val SW_OK = byteArrayOf(0x90.toByte(), 0x00)
        private val SW_WRONG_LENGTH = byteArrayOf(0x67, 0x00)
        private val SW_CONDITIONS = byteArrayOf(0x69, 0x85.toByte())
        private val SW_WRONG_DATA = byteArrayOf(0x6A, 0x80.toByte())
        private val SW_NOT_FOUND = byteArrayOf(0x6A, 0x82.toByte())
        private val SW_NO_DATA = byteArrayOf(0x6A, 0x88.toByte())
        private val SW_INS_NOT_SUPPORTED = byteArrayOf(0x6D, 0x00)

        /** The card held to the phone, with the Tag of that tap. */
        @Volatile
        private var inField: Pair<Tag, StandInCard>? = null
        private var cookie = 0L

        /** The card image chipcard/[name] from the stand-in data folder. */
        fun load(name: String = "card.json"): StandInCard {
            val file = File(System.getProperty("standin.data", "stubs/server/data"), "chipcard/$name")
            return StandInCard(file.reader().use { JsonParser.parseReader(it) }.asJsonObject)
        }

        /** One entitlement as GET DATA returns it: E8 { E9 { 83, 84 }, EA { 85 { DA, DC..., DB } } }. */
        private fun entitlement(e: JsonObject): ByteArray {
            val id = num(e["number"].asLong, 4) + num(e["org"].asLong, 2)
            val product = num(e["product"].asLong, 2) + num(e["productOrg"].asLong, 2)
            val details = mutableListOf<ByteArray>()
            if (e.has("price")) {
                details += tlv(0xDA, ByteArray(8), num(e["price"].asLong, 3), ByteArray(2), byteArrayOf(e["priceLevel"].asByte))
            }
            e.getAsJsonArray("areas")?.forEach { a ->
                val area = a.asJsonObject
                val width = area["width"].asInt
                details += tlv(0xDC, byteArrayOf(area["code"].asByte), num(area["org"].asLong, 2), *area["points"].asJsonArray.map { num(it.asLong, width) }.toTypedArray())
            }
            if (e.has("kind")) {
                val holder = e["holder"]?.asString.orEmpty().toByteArray(Charsets.ISO_8859_1)
                details += tlv(0xDB, byteArrayOf(e["kind"].asByte), bcdDate(e["validFrom"].asString), holder)
            }
            return tlv(
                0xE8,
                tlv(
                    0xE9,
                    // id, product, (2 bytes RFU), validity begin and end
                    tlv(0x83, id, product, ByteArray(2), compact(e["begin"].asString), compact(e["end"].asString)),
                    tlv(0x84, byteArrayOf(e["status"].asByte, e["sync"].asByte))
                ),
                tlv(0xEA, tlv(0x85, *details.toTypedArray()))
            )
        }

        private fun tlv(tag: Int, vararg parts: ByteArray): ByteArray {
            val value = parts.fold(ByteArray(0)) { all, part -> all + part }
            val length = when {
                value.size < 0x80 -> byteArrayOf(value.size.toByte())
                value.size <= 0xFF -> byteArrayOf(0x81.toByte(), value.size.toByte())
                else -> byteArrayOf(0x82.toByte(), (value.size shr 8).toByte(), value.size.toByte())
            }
            return byteArrayOf(tag.toByte()) + length + value
        }

        /** Big-endian, [size] bytes. */
        private fun num(value: Long, size: Int) = ByteArray(size) { (value shr (8 * (size - 1 - it))).toByte() }

        /** DateTimeCompact: (year-1990)<<9 | month<<5 | day, then hour<<11 | minute<<5 | second/2. */
        private fun compact(text: String): ByteArray {
            val t = LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            return num((((t.year - 1990) shl 9) or (t.monthValue shl 5) or t.dayOfMonth).toLong(), 2) +
                num(((t.hour shl 11) or (t.minute shl 5) or (t.second / 2)).toLong(), 2)
        }

        /** yyyy mm dd as four BCD bytes. */
        private fun bcdDate(text: String): ByteArray {
            val d = LocalDate.parse(text)
            return byteArrayOf(bcd(d.year / 100), bcd(d.year % 100), bcd(d.monthValue), bcd(d.dayOfMonth))
        }

        private fun bcd(n: Int) = (((n / 10) shl 4) or (n % 10)).toByte()

        private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    }
}
