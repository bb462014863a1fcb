/*
 * Stand-in server: endpoints of the ticket backend (QR-code tickets of a subscription contract), answered from the data files in stubs/server/data.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.time.LocalDate
import java.util.Base64
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

internal fun StandInServer.ticketRoutes() {
    // The tickets of a contract (tickets/contracts.json), found by contract number and birth date.
    // Each ticket is the value sheet of one month, "monat" months from today's; its dates, and
    // from them whether it is past, current or future, are worked out on every call. A contract
    // that isn't there, or a birth date that doesn't match, gets no result.
    route("POST", "/node/v1/tickets/qrcode") { req ->
        val body = req.json().asJsonObject
        val number = body.get("vertrag_nummer")?.takeUnless { it.isJsonNull }?.asInt
        val birthDate = body.get("geburts_datum")?.takeUnless { it.isJsonNull }?.asString
        val contract = readJson("tickets/contracts.json").asJsonArray.map { it.asJsonObject }
            .firstOrNull { it.get("vertrag_nummer").asInt == number && it.get("geburts_datum").asString == birthDate }
        val result = contract?.let { JsonObject().apply { add("tickets", tickets(it)) } }
        json(JsonObject().apply { add("result", result ?: JsonNull.INSTANCE) })
    }
}

private fun tickets(contract: JsonObject): JsonArray {
    val today = LocalDate.now()
    val tickets = JsonArray()
    contract.getAsJsonArray("tickets").map { it.asJsonObject }.forEach { data ->
        val from = today.plusMonths(data.get("monat").asLong).withDayOfMonth(1)
        val until = from.plusMonths(1).minusDays(1)
        val type = when {
            until.isBefore(today) -> "PAST"
            from.isAfter(today) -> "FUTURE"
            else -> "CURRENT"
        }
        val ticket = data.deepCopy().apply {
            remove("monat")
            addProperty("vtgNummer", contract.get("vertrag_nummer").asInt)
            addProperty("vorname", contract.get("vorname").asString)
            addProperty("nachname", contract.get("nachname").asString)
            addProperty("wertmarkenbogenAb", from.toString())
            addProperty("wertmarkenbogenBis", until.toString())
            addProperty("current_ticket", type == "CURRENT")
            addProperty("ticket_type", type)
        }
        val content = listOf("vtgNummer", "aboNr", "produktDruckName", "vorname", "nachname", "wertmarkenbogenAb", "wertmarkenbogenBis")
            .joinToString(";") { "$it=${ticket.get(it).asString}" }
        ticket.addProperty("barcode", Base64.getEncoder().encodeToString(png(QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200))))
        tickets.add(ticket)
    }
    return tickets
}

/** The matrix as an 8-bit grey PNG: black modules on white. */
private fun png(matrix: BitMatrix): ByteArray {
    val pixels = ByteArrayOutputStream()
    DeflaterOutputStream(pixels).use { out ->
        for (y in 0 until matrix.height) {
            out.write(0) // filter: none
            for (x in 0 until matrix.width) out.write(if (matrix[x, y]) 0 else 255)
        }
    }
    val png = ByteArrayOutputStream()
    val data = DataOutputStream(png)
    fun chunk(type: String, body: ByteArray) {
        val crc = CRC32().apply { update(type.toByteArray()); update(body) }
        data.writeInt(body.size)
        data.write(type.toByteArray())
        data.write(body)
        data.writeInt(crc.value.toInt())
    }
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(matrix.width); writeInt(matrix.height); write(byteArrayOf(8, 0, 0, 0, 0)) } }
    chunk("IHDR", header.toByteArray())
    chunk("IDAT", pixels.toByteArray())
    chunk("IEND", ByteArray(0))
    return png.toByteArray()
}
