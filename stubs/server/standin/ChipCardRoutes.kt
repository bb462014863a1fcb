/*
 * Stand-in server: endpoints of the chip-card backend (tariff data and the ban list), answered from the data files in stubs/server/data.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun StandInServer.chipCardRoutes() {
    // Tariff data (PKM): organisations, products, tariff points and rooms, as in chipcard/pkm.json.
    route("GET", "/evsara/pkm") { json(readJson("chipcard/pkm.json")) }

    // Ban list: the changes (ban or lift, mode 0 = lifted) to one card element - type 1
    // entitlement, 2 card application - of organisation kvp_id with this number that the card
    // doesn't know yet, i.e. with a sync number above the card's, oldest first. None:
    // {"message":"not found"}; one: "data" is that entry; several: "data" is the list.
    route("GET", "/evsara/verify") { req ->
        val type = req.query.getValue("type").toInt()
        val kvpId = req.query.getValue("kvp_id").toInt()
        val number = req.query.getValue("number").toLong()
        val syncNumber = req.query.getValue("sync_number").toInt()
        val changes = readJson("chipcard/banlist.json").asJsonArray.map { it.asJsonObject }
            .filter {
                it["type"].asInt == type && it["kvp_id"].asInt == kvpId && it["number"].asLong == number &&
                    it["sync_number"].asInt > syncNumber
            }
            .sortedBy { it["sync_number"].asInt }
        json(JsonObject().apply {
            addProperty("message", if (changes.isEmpty()) "not found" else "success")
            when (changes.size) {
                0 -> {}
                1 -> add("data", changes[0])
                else -> add("data", JsonArray().apply { changes.forEach { add(it) } })
            }
        })
    }
}
