/*
 * Stand-in for the app's HTTP backends (transit middleware, push, tickets and the Parse server of
 * the reports), which can't be reached here. One small server on this machine; every answer is
 * computed from the data files in stubs/server/data. Started in-process by the tests and by the
 * launcher.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class StandInServer(private val dataDir: File = File(System.getProperty("standin.data", "stubs/server/data"))) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val routes = mutableListOf<Route>()
    private val gson = Gson()

    /** Every request as "METHOD path", for tests that check what the app asked. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String, val params: List<String>) {
        fun json(): JsonElement = JsonParser.parseString(body.ifEmpty { "null" })
    }

    class Response(val status: Int, val body: String = "", val headers: Map<String, String> = emptyMap())

    private class Route(val method: String, val pattern: Regex, val handler: (Request) -> Response)

    fun route(method: String, path: String, handler: (Request) -> Response) {
        // {name} matches one path segment and is handed on as a parameter.
        routes += Route(method, Regex(path.replace(Regex("\\{[^/]+}"), "([^/]+)")), handler)
    }

    init {
        route("GET", "/stations/latest.json") { stations(it) }
        route("GET", "/stations/latest.no-service.json") { noService(it) }
        route("GET", "/parse/classes/{class}") { parseQuery(it) }
        // Each backend's endpoints stand in a file of their own.
        transitRoutes()
        pushRoutes()
        ticketRoutes()
        chipCardRoutes()
        feedbackRoutes()
        server.createContext("/") { exchange -> handle(exchange) }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Points the app's settings at this server. */
    fun useForApp(): StandInServer = apply {
        System.setProperty("evag.middleware.url", baseUrl)
        System.setProperty("evag.push.url", baseUrl)
        System.setProperty("evag.ticket.url", baseUrl)
        System.setProperty("evag.parse.url", baseUrl + "parse/")
    }

    fun dataFile(name: String) = File(dataDir, name)

    fun readJson(name: String): JsonElement = dataFile(name).reader().use { JsonParser.parseReader(it) }

    fun json(value: Any, status: Int = 200) = Response(status, if (value is JsonElement) value.toString() else gson.toJson(value), mapOf("Content-Type" to "application/json"))

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase(Locale.ROOT) to it.value.first() }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests += "${exchange.requestMethod} $path"
        val response = try {
            routes.firstNotNullOfOrNull { route ->
                route.pattern.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let {
                    route.handler(Request(exchange.requestMethod, path, query, headers, body, it.groupValues.drop(1)))
                }
            } ?: Response(404, "{\"error\":\"not found\"}")
        } catch (e: Exception) {
            Response(400, "{\"error\":\"${e.message?.replace("\"", "'")}\"}")
        }
        response.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val bytes = response.body.toByteArray()
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    /** Answers 304 when the data is not newer than If-Modified-Since, else the whole file. */
    private fun ifModified(request: Request, file: File, answer: () -> Response): Response {
        val since = request.headers["if-modified-since"]?.let { runCatching { httpDate().parse(it) }.getOrNull() }
        val modified = file.lastModified() / 1000 * 1000
        return if (since != null && modified <= since.time) Response(304)
        else answer().let { Response(it.status, it.body, it.headers + ("Last-Modified" to httpDate().format(Date(modified)))) }
    }

    private fun stations(request: Request) = ifModified(request, dataFile("stops.json")) { json(readJson("stops.json")) }

    private fun noService(request: Request) = ifModified(request, dataFile("no-service.json")) { json(readJson("no-service.json")) }

    /** A Parse-like query: the class's objects from parse/<class>.json, sorted by `order` (a leading '-' sorts descending). */
    private fun parseQuery(request: Request): Response {
        val file = dataFile("parse/${request.params[0]}.json")
        val objects = if (file.exists()) readJson(file.relativeTo(dataDir).path).asJsonArray.map { it.asJsonObject } else emptyList()
        val order = request.query["order"]
        // Only one sort key is read, so an order such as "-createdAt,name" is taken as a single
        // key name, and where, limit and skip are ignored; Parse sorts by each key of a
        // comma-separated order and filters, skips and limits the results.
        val sorted = if (order == null) objects else {
            val key = order.removePrefix("-")
            val byKey = objects.sortedBy { sortKey(it.get(key)) }
            if (order.startsWith("-")) byKey.reversed() else byKey
        }
        return json(JsonObject().apply { add("results", JsonArray().apply { sorted.forEach { add(it) } }) })
    }

    /**
     * Values other than dates are compared by their JSON text, so numbers sort as strings (10
     * before 9), unlike Parse, which orders numbers by value.
     */
    private fun sortKey(value: JsonElement?): String = when {
        value == null || value.isJsonNull -> ""
        value.isJsonObject && value.asJsonObject.has("iso") -> value.asJsonObject.get("iso").asString
        else -> value.toString()
    }

    companion object {
        fun httpDate() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }

    }
}
