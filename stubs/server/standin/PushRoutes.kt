/*
 * Stand-in server: endpoints of the push backend (device tokens and their subscriptions), answered from
 * what the app registered with this server while it runs.
 */
package standin

import com.google.gson.JsonObject

internal fun StandInServer.pushRoutes() {
    // What this server knows, for as long as it runs: the channels each device token was
    // registered for, and the subscription last set for it.
    val devices = java.util.concurrent.ConcurrentHashMap<String, JsonObject>()
    val subscriptions = java.util.concurrent.ConcurrentHashMap<String, JsonObject>()

    // Registers (or re-registers) a device: answers the channels it is now registered for.
    route("PUT", "/node/v1/push/tokens/{token}") { req ->
        val device = req.json().asJsonObject
        if (device.getAsJsonArray("channels").isEmpty) return@route StandInServer.Response(400, "{\"error\":\"no channels\"}")
        devices[req.params[0]] = device
        json(JsonObject().apply { add("channels", device.get("channels")) })
    }

    // Keeps the subscription of a registered device: notification_types 1 (subscribed) or -2 (not).
    route("PUT", "/node/v1/push/tokens/{token}/subscription") { req ->
        val token = req.params[0]
        val body = req.json().asJsonObject
        val type = body.get("notification_types")?.asInt
        when {
            !devices.containsKey(token) -> StandInServer.Response(404, "{\"error\":\"unknown token\"}")
            type != 1 && type != -2 -> StandInServer.Response(400, "{\"error\":\"notification_types must be 1 or -2\"}")
            else -> {
                subscriptions[token] = JsonObject().apply {
                    addProperty("notification_types", type)
                    addProperty("lang", body.get("lang")?.asString ?: devices.getValue(token).get("localeIdentifier")?.asString)
                }
                json(JsonObject().apply { addProperty("success", true) })
            }
        }
    }

    // Answers the subscription kept for the token; a device that never set one is not subscribed.
    route("GET", "/node/v1/push/tokens/{token}/subscription") { req ->
        val token = req.params[0]
        val device = devices[token] ?: return@route StandInServer.Response(404, "{\"error\":\"unknown token\"}")
        json(subscriptions[token] ?: JsonObject().apply {
            addProperty("notification_types", -2)
            addProperty("lang", device.get("localeIdentifier")?.asString)
        })
    }
}
