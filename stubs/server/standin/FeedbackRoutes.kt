/*
 * Stand-in server: the middleware's feedback endpoint. Every message it accepts is kept in memory,
 * so tests can read what the app sent through the server object (server.feedback).
 */
package standin

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

private val feedbackByServer: MutableMap<StandInServer, MutableList<JsonObject>> = Collections.synchronizedMap(WeakHashMap())

/** The accepted feedback bodies ({topic, message, name, email_address, debug_infos}), oldest first. */
val StandInServer.feedback: MutableList<JsonObject>
    get() = feedbackByServer.getOrPut(this) { Collections.synchronizedList(mutableListOf()) }

internal fun StandInServer.feedbackRoutes() {
    // A message with no text is rejected; any other is kept and acknowledged without a body.
    route("POST", "/node/v1/feedback") { req ->
        val body = req.json().asJsonObject
        val message = body.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        if (message.isNullOrBlank()) json(mapOf("error" to "message is empty"), 400)
        else StandInServer.Response(204).also { feedback += body }
    }
}
