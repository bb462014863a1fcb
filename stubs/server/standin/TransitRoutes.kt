/*
 * Stand-in server: endpoints of the transit middleware (departures, routes, connections, stop search, news), answered from the data files in stubs/server/data.
 *
 * The network (data/transit): the stops of stops.json, lines.json (lines whose trips run all day in
 * a fixed pattern, so there are always departures after now), realtime.json (delays and
 * cancellations of some trips), messages.json, places.json (addresses and points of interest),
 * fares.json and news.json. Times are the JVM's local time, as the app reads them.
 */
package standin

import com.google.gson.JsonArray
import standin.StandInServer.Response
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt

internal fun StandInServer.transitRoutes() {
    // Stops, addresses and points of interest whose names hold every word of the query.
    route("POST", "/node/v2/autocomplete") { req ->
        json(TransitNetwork(this).autocomplete(req.json().asJsonObject.get("q")?.asString.orEmpty()))
    }

    // The next departures at a stop from now on.
    route("GET", "/node/v1/departures/{stopId}") { req ->
        val network = TransitNetwork(this)
        val stopId = URLDecoder.decode(req.params[0], "UTF-8")
        if (stopId !in network.stops) Response(404, "{\"error\":\"unknown stop\"}")
        else json(network.departures(stopId, now()))
    }

    // One trip's stops with times, realtime, coordinates, its polyline and messages.
    route("GET", "/node/v1/nextStops/{journeyId}") { req ->
        val network = TransitNetwork(this)
        network.trip(URLDecoder.decode(req.params[0], "UTF-8"))?.let { json(network.route(it, now())) }
            ?: Response(404, "{\"error\":\"unknown journey\"}")
    }

    // Journeys departing after or arriving before the given time; context pages to earlier/later.
    route("POST", "/node/v2/connections") { req ->
        val network = TransitNetwork(this)
        val body = req.json().asJsonObject
        val start = network.place(body.get("startId")?.asString.orEmpty())
        val target = network.place(body.get("destId")?.asString.orEmpty())
        if (start == null || target == null) Response(400, "{\"error\":\"unknown start or destination\"}")
        else json(network.connections(start, target, body, now()))
    }

    // The news, newest first.
    route("GET", "/node/v1/news") { json(newsOf(this)) }
}

private fun now() = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)

private fun newsOf(server: StandInServer): JsonObject {
    val news = server.readJson("transit/news.json").asJsonObject.getAsJsonArray("news").map { it.asJsonObject.deepCopy() }
    news.forEach { item ->
        // The image is sent as a data: URL made from the file it names.
        val image = item.get("image").asString
        val png = server.dataFile("transit/news/$image")
        item.addProperty("image", if (image.isNotEmpty() && png.exists()) "data:image/png;base64," + Base64.getEncoder().encodeToString(png.readBytes()) else "")
    }
    return JsonObject().apply { add("result", JsonArray().apply { news.sortedByDescending { it.get("updated_at").asString }.forEach { add(it) } }) }
}

private class StopInfo(val id: String, val name: String, val parent: String, val lat: Double, val lon: Double) {
    /** "Parent, Name", the way the middleware names stops. */
    val fullName get() = "$parent, $name"
}

private class LineInfo(val line: String, val type: String, val every: Int, val firstMinute: Int, val accessible: Boolean, val tracks: List<String>?, val stops: List<Triple<String, Int, Int>>)

/** A trip's stop: arrival and departure at it, and its index on the trip. */
private class Call(val stop: String, val arrival: LocalDateTime, val departure: LocalDateTime, val index: Int)

private class Trip(val line: LineInfo, val direction: Int, val start: LocalDateTime) {
    val id = "${line.line}-$direction-${start.format(ID_FORMAT)}"
    val calls: List<Call> = run {
        val total = line.stops.last().second
        // Direction 1 runs the stops backwards, with the times mirrored.
        val offsets = if (direction == 0) line.stops.map { Triple(it.first, it.second, it.third) }
        else line.stops.reversed().map { Triple(it.first, total - it.third, total - it.second) }
        offsets.mapIndexed { i, (stop, arr, dep) -> Call(stop, start.plusMinutes(arr.toLong()), start.plusMinutes(dep.toLong()), i) }
    }
    val end: LocalDateTime get() = calls.last().arrival

    companion object {
        val ID_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd-HHmm")
    }
}

/** Realtime of a trip: its delay in minutes, or that it is cancelled. */
private class Realtime(val delay: Int, val cancelled: Boolean)

/** A point a journey starts or ends at: a stop, or an address / POI reached on foot from stops. */
private class Place(val id: String, val name: String, val type: String, val lat: Double, val lon: Double, val stop: String?)

/** One vehicle ride of a journey: trip from call [from] to call [to]. */
private class Leg(val trip: Trip, val from: Int, val to: Int) {
    val departure get() = trip.calls[from].departure
    val arrival get() = trip.calls[to].arrival
}

private class Journey(val legs: List<Leg>, val walkBefore: Int, val walkAfter: Int, val startStop: String, val endStop: String) {
    val departure: LocalDateTime = legs.first().departure.minusMinutes(walkBefore.toLong())
    val arrival: LocalDateTime = legs.last().arrival.plusMinutes(walkAfter.toLong())
}

private class TransitNetwork(private val server: StandInServer) {
    private val data = server.readJson("transit/lines.json").asJsonObject
    private val operator = data.get("operator").asString
    private val noService = server.readJson("no-service.json").asJsonArray.map { it.asString }.toSet()
    val stops: Map<String, StopInfo> = server.readJson("stops.json").asJsonArray.map { it.asJsonObject }
        .map { StopInfo(it.get("id").asString, it.get("name").asString, it.get("parent").asString, it.get("y").asDouble, it.get("x").asDouble) }
        .associateBy { it.id }
    private val lines = data.getAsJsonArray("lines").map { it.asJsonObject }.map { l ->
        LineInfo(l.get("line").asString, l.get("type").asString, l.get("every").asInt, l.get("firstMinute").asInt,
            l.get("accessible").asBoolean, l.getAsJsonArray("tracks")?.map { it.asString },
            l.getAsJsonArray("stops").map { it.asJsonObject }.map { s ->
                Triple(s.get("stop").asString, s.get("min").asInt, (s.get("dep") ?: s.get("min")).asInt)
            })
    }
    private val realtime = server.readJson("transit/realtime.json").asJsonObject
    private val messages = server.readJson("transit/messages.json").asJsonObject.getAsJsonArray("messages").map { it.asJsonObject }
    private val places = server.readJson("transit/places.json").asJsonObject
    private val addresses = places.getAsJsonArray("addresses").map { it.asJsonObject }
    private val pois = places.getAsJsonArray("pois").map { it.asJsonObject }
    private val servedStops = lines.flatMap { line -> line.stops.map { it.first } }.toSet() - noService

    // ---- trips and realtime ----

    /** The trips running at some time between [from] and [to]. */
    private fun trips(from: LocalDateTime, to: LocalDateTime): List<Trip> {
        val result = mutableListOf<Trip>()
        var day = from.toLocalDate().minusDays(1)
        while (!day.isAfter(to.toLocalDate())) {
            for (line in lines) for (direction in 0..1) {
                var minute = line.firstMinute
                while (minute < 24 * 60) {
                    val trip = Trip(line, direction, day.atStartOfDay().plusMinutes(minute.toLong()))
                    if (!trip.start.isAfter(to) && !trip.end.isBefore(from)) result += trip
                    minute += line.every
                }
            }
            day = day.plusDays(1)
        }
        return result
    }

    /** A trip of the timetable by its id (line-direction-yyyyMMdd-HHmm), or null. */
    fun trip(id: String): Trip? {
        val parts = id.split("-")
        if (parts.size != 4) return null
        val line = lines.firstOrNull { it.line == parts[0] } ?: return null
        val start = runCatching { LocalDateTime.parse(parts[2] + "-" + parts[3], Trip.ID_FORMAT) }.getOrNull() ?: return null
        val direction = parts[1].toIntOrNull()?.takeIf { it in 0..1 } ?: return null
        val minute = start.hour * 60 + start.minute
        return if (minute >= line.firstMinute && (minute - line.firstMinute) % line.every == 0) Trip(line, direction, start) else null
    }

    /**
     * Realtime is known for trips running now or starting within the window; a trip hit by a rule
     * of realtime.json is late or cancelled, the others run on time. Null: no realtime yet.
     */
    private fun realtimeOf(trip: Trip, now: LocalDateTime): Realtime? {
        val window = realtime.get("windowMinutes").asLong
        if (trip.start.isAfter(now.plusMinutes(window)) || trip.end.plusMinutes(30).isBefore(now)) return null
        val rule = realtime.getAsJsonArray("trips").map { it.asJsonObject }.firstOrNull { matchesTrip(it, trip) }
        return Realtime(rule?.get("delay")?.asInt ?: 0, rule?.get("cancelled")?.asBoolean ?: false)
    }

    private fun matchesTrip(rule: JsonObject, trip: Trip): Boolean =
        (rule.get("line")?.asString ?: trip.line.line) == trip.line.line &&
            (rule.get("direction")?.asInt ?: trip.direction) == trip.direction &&
            (rule.get("startMinute")?.asInt ?: trip.start.minute) == trip.start.minute

    /**
     * The messages for a trip, where a message naming a stop counts when one of [stopsSeen] is it;
     * one naming a single trip (startMinute) only while the trip's realtime is known.
     */
    private fun messagesFor(trip: Trip, stopsSeen: Collection<String>, now: LocalDateTime): JsonArray? {
        val hits = messages.filter { m ->
            val stop = m.get("stop")?.asString
            val hasTripKeys = m.has("line") || m.has("direction") || m.has("startMinute")
            (stop == null || stop in stopsSeen) && (!hasTripKeys || matchesTrip(m, trip)) && (stop != null || hasTripKeys) &&
                (!m.has("startMinute") || realtimeOf(trip, now) != null)
        }
        if (hits.isEmpty()) return null
        return JsonArray().apply {
            hits.forEach { m ->
                add(JsonObject().apply {
                    addProperty("category", m.get("category").asInt)
                    addProperty("priority", m.get("priority").asInt)
                    addProperty("title", m.get("title").asString)
                    addProperty("text", m.get("text").asString)
                })
            }
        }
    }

    // ---- stop search ----

    fun autocomplete(query: String): JsonArray {
        val words = query.lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return JsonArray()
        fun matches(name: String) = words.all { name.lowercase().contains(it) }
        val linesAt = lines.flatMap { line -> line.stops.map { it.first to line.line } }.groupBy({ it.first }, { it.second })
        val result = JsonArray()
        stops.values.filter { it.id in servedStops && matches(it.fullName) }
            .sortedWith(compareByDescending<StopInfo> { linesAt[it.id].orEmpty().size }.thenBy { it.fullName })
            .take(10).forEach { result.add(station(it.id, it.id, it.fullName, "STOP", it.lat, it.lon, 100 * linesAt[it.id].orEmpty().size)) }
        for ((list, type) in listOf(addresses to "ADR", pois to "POI")) {
            list.filter { matches(it.get("name").asString) }.sortedBy { it.get("name").asString }.take(10).forEach {
                result.add(station(it.get("id").asString, null, it.get("name").asString, type, it.get("lat").asDouble, it.get("lon").asDouble, 10))
            }
        }
        return result
    }

    private fun station(id: String, extId: String?, name: String, type: String, lat: Double, lon: Double, weight: Int) = JsonObject().apply {
        addProperty("id", id)
        addProperty("extId", extId)
        addProperty("name", name)
        addProperty("type", type)
        addProperty("lat", lat)
        addProperty("lon", lon)
        addProperty("weight", weight)
    }

    // ---- departures and routes ----

    fun departures(stopId: String, now: LocalDateTime): JsonObject {
        val calls = trips(now.minusHours(3), now.plusHours(24)).flatMap { trip ->
            trip.calls.filter { it.stop == stopId && it.index < trip.calls.lastIndex }.map { trip to it }
        }.map { (trip, call) ->
            val rt = realtimeOf(trip, now)
            Triple(trip, call, rt)
        }.filter { (_, call, rt) -> !call.departure.plusMinutes((rt?.delay ?: 0).toLong()).isBefore(now) }
            .sortedBy { (_, call, rt) -> call.departure.plusMinutes((rt?.delay ?: 0).toLong()) }
        // The next 90 minutes, but at least five departures and at most forty.
        val shown = calls.filterIndexed { i, (_, call, _) -> i < 5 || !call.departure.isAfter(now.plusMinutes(90)) }.take(40)
        return JsonObject().apply {
            add("departures", JsonArray().apply {
                shown.forEach { (trip, call, rt) ->
                    add(JsonObject().apply {
                        addProperty("type", trip.line.type)
                        addProperty("line", trip.line.line)
                        addProperty("lineOperator", operator)
                        addProperty("targetLocation", stops.getValue(trip.calls.last().stop).name)
                        addProperty("timestamp", epoch(call.departure).toString())
                        addProperty("track", trip.line.tracks?.get(trip.direction))
                        addProperty("timestamp_rt", rt?.let { epoch(call.departure.plusMinutes(it.delay.toLong())).toString() })
                        addProperty("journey_id", trip.id)
                        addProperty("cancelled", rt?.cancelled ?: false)
                        add("messages", messagesFor(trip, listOf(stopId), now) ?: JsonArray())
                    })
                }
            })
        }
    }

    fun route(trip: Trip, now: LocalDateTime): JsonObject {
        val rt = realtimeOf(trip, now)
        val delay = (rt?.delay ?: 0).toLong()
        val result = JsonObject().apply {
            add("stops", JsonArray().apply {
                trip.calls.forEach { call ->
                    val stop = stops.getValue(call.stop)
                    add(JsonObject().apply {
                        addProperty("stationName", stop.name)
                        addProperty("vmtId", stop.id)
                        addProperty("arrival_timestamp", if (call.index > 0) epoch(call.arrival) else null)
                        addProperty("departure_timestamp", if (call.index < trip.calls.lastIndex) epoch(call.departure) else null)
                        addProperty("departure_timestamp_rt", if (call.index < trip.calls.lastIndex) epoch(call.departure.plusMinutes(delay)).toString() else null)
                        addProperty("arrival_delay", delay)
                        addProperty("departure_delay", delay)
                        addProperty("cancelled", rt?.cancelled ?: false)
                        add("coordinates", latLon(stop.lat, stop.lon, "lat", "lon"))
                    })
                }
            })
            add("polyline", polyline(trip, 0, trip.calls.lastIndex))
            add("messages", messagesFor(trip, trip.calls.map { it.stop }, now) ?: JsonNull.INSTANCE)
        }
        return JsonObject().apply { add("result", result) }
    }

    private fun polyline(trip: Trip, from: Int, to: Int) = JsonArray().apply {
        (from..to).map { stops.getValue(trip.calls[it].stop) }.forEach { add(latLon(it.lat, it.lon, "lat", "lon")) }
    }

    // ---- connections ----

    /** A stop id, or an address / POI id of places.json; null if unknown. */
    fun place(id: String): Place? {
        stops[id]?.let { return Place(it.id, it.fullName, "STOP", it.lat, it.lon, it.id) }
        for ((list, type) in listOf(addresses to "ADR", pois to "POI")) {
            list.firstOrNull { it.get("id").asString == id }?.let {
                return Place(id, it.get("name").asString, type, it.get("lat").asDouble, it.get("lon").asDouble, null)
            }
        }
        return null
    }

    /** The stops a place is left from or reached at, with the minutes walked: a stop itself, or the three nearest stops. */
    private fun access(place: Place): Map<String, Int> =
        if (place.stop != null) mapOf(place.stop to 0)
        else servedStops.map { it to walkMinutes(place.lat, place.lon, stops.getValue(it)) }.sortedBy { it.second }.take(3).toMap()

    private fun walkMinutes(lat: Double, lon: Double, stop: StopInfo): Int {
        // Straight distance with a detour factor, at 80 m a minute; at least one minute.
        val metres = hypot((lon - stop.lon) * cos(Math.toRadians(lat)) * 111_320, (lat - stop.lat) * 111_320) * 1.3
        return maxOf(1, (metres / 80).roundToInt())
    }

    /**
     * Every journey from [start] to [target] leaving between [from] and [to]: direct rides, and
     * rides with one change (at least two minutes) at a stop both lines serve; dominated ones
     * (another leaves no earlier and arrives no later) are dropped.
     */
    private fun journeys(start: Place, target: Place, from: LocalDateTime, to: LocalDateTime): List<Journey> {
        val fromStops = access(start)
        val toStops = access(target)
        val trips = trips(from.minusHours(1), to.plusHours(4))
        val callsAt = trips.flatMap { trip -> trip.calls.map { it.stop to (trip to it.index) } }.groupBy({ it.first }, { it.second })
        val found = mutableListOf<Journey>()
        for ((startStop, walkBefore) in fromStops) {
            for ((trip, i) in callsAt[startStop].orEmpty()) {
                val leaves = trip.calls[i].departure.minusMinutes(walkBefore.toLong())
                if (leaves.isBefore(from) || leaves.isAfter(to)) continue
                for (j in i + 1..trip.calls.lastIndex) {
                    val stop = trip.calls[j].stop
                    toStops[stop]?.let { found += Journey(listOf(Leg(trip, i, j)), walkBefore, it, startStop, stop) }
                    if (stop in toStops || stop in fromStops) continue
                    // One change: the first trip of each other line and direction that leaves here in time and reaches the target.
                    callsAt[stop].orEmpty()
                        .filter { (next, k) -> next.line != trip.line && !next.calls[k].departure.isBefore(trip.calls[j].arrival.plusMinutes(2)) }
                        .filter { (next, k) -> next.calls.drop(k + 1).any { it.stop in toStops } }
                        .groupBy { (next, _) -> next.line.line to next.direction }.values
                        .map { list -> list.minByOrNull { (next, k) -> next.calls[k].departure }!! }
                        .forEach { (next, k) ->
                            val m = (k + 1..next.calls.lastIndex).first { next.calls[it].stop in toStops }
                            found += Journey(listOf(Leg(trip, i, j), Leg(next, k, m)), walkBefore, toStops.getValue(next.calls[m].stop), startStop, next.calls[m].stop)
                        }
                }
            }
        }
        fun dominates(o: Journey, j: Journey) = !o.departure.isBefore(j.departure) && !o.arrival.isAfter(j.arrival) && o.legs.size <= j.legs.size &&
            (o.departure.isAfter(j.departure) || o.arrival.isBefore(j.arrival) || o.legs.size < j.legs.size)
        return found.filter { j -> found.none { o -> dominates(o, j) } }
            .distinctBy { Triple(it.departure, it.arrival, it.legs.size) }
            .sortedWith(compareBy({ it.departure }, { it.arrival }))
    }

    /**
     * The page of journeys the request asks for: five leaving at or after its date and time, or
     * arriving at or before it (arrival), or, with a context, those leaving after (F) or before
     * (B) the time the context holds. scrF and scrB page on from the journeys of this page.
     */
    fun connections(start: Place, target: Place, request: JsonObject, now: LocalDateTime): JsonObject {
        val page = 5
        val context = request.get("context")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val time = if (context.length > 2) LocalDateTime.parse(context.substring(2), CONTEXT_FORMAT)
        else requestTime(request.get("date")?.asString, request.get("time")?.asString) ?: now
        val found = when {
            start.id == target.id -> emptyList()
            context.startsWith("F|") -> journeys(start, target, time, time.plusHours(4)).take(page)
            context.startsWith("B|") -> journeys(start, target, time.minusHours(4), time.minusMinutes(1)).takeLast(page)
            request.get("arrival")?.asBoolean == true ->
                journeys(start, target, time.minusHours(5), time).filter { !it.arrival.isAfter(time) }.sortedBy { it.arrival }.takeLast(page).sortedBy { it.departure }
            else -> journeys(start, target, time, time.plusHours(4)).take(page)
        }
        return JsonObject().apply {
            addProperty("start", start.id)
            addProperty("target", target.id)
            addProperty("scrB", found.firstOrNull()?.let { "B|" + it.departure.format(CONTEXT_FORMAT) } ?: "")
            addProperty("scrF", found.lastOrNull()?.let { "F|" + it.departure.plusMinutes(1).format(CONTEXT_FORMAT) } ?: "")
            add("connections", JsonArray().apply { found.forEach { add(connection(it, start, target, now)) } })
        }
    }

    private fun requestTime(date: String?, time: String?): LocalDateTime? {
        if (date == null || time == null) return null
        val day = runCatching { LocalDate.parse(date) }.getOrNull()
            ?: runCatching { LocalDate.parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy")) }.getOrNull() ?: return null
        val clock = runCatching { LocalTime.parse(time) }.getOrNull() ?: return null
        return day.atTime(clock).truncatedTo(ChronoUnit.MINUTES)
    }

    private fun connection(journey: Journey, start: Place, target: Place, now: LocalDateTime): JsonObject {
        val rides = JsonArray()
        val firstStop = stops.getValue(journey.startStop)
        val lastStop = stops.getValue(journey.endStop)
        if (start.stop == null) rides.add(walk(start, placeOf(firstStop), journey.departure, journey.legs.first().departure))
        journey.legs.forEach { rides.add(ride(it, now)) }
        if (target.stop == null) rides.add(walk(placeOf(lastStop), target, journey.legs.last().arrival, journey.arrival))
        val cancelled = journey.legs.any { realtimeOf(it.trip, now)?.cancelled == true }
        return JsonObject().apply {
            add("rides", rides)
            addProperty("cancelled", cancelled)
            add("tariff_result", JsonArray().apply { add(fare(journey)) })
            addProperty("accessible", journey.legs.all { it.trip.line.accessible })
        }
    }

    private fun placeOf(stop: StopInfo) = Place(stop.id, stop.fullName, "STOP", stop.lat, stop.lon, stop.id)

    private fun rideEnds(ride: JsonObject, start: Place, end: Place) = ride.apply {
        addProperty("start", start.name)
        addProperty("startId", start.id)
        addProperty("startExtId", start.stop)
        add("startCoordinates", latLon(start.lat, start.lon, "latitude", "longitude"))
        addProperty("startType", start.type)
        addProperty("destination", end.name)
        addProperty("destinationId", end.id)
        addProperty("destinationExtId", end.stop)
        add("destinationCoordinates", latLon(end.lat, end.lon, "latitude", "longitude"))
        addProperty("destinationType", end.type)
    }

    private fun walk(start: Place, end: Place, departure: LocalDateTime, arrival: LocalDateTime) = rideEnds(JsonObject(), start, end).apply {
        addProperty("departure", departure.format(TIME_FORMAT))
        addProperty("arrival", arrival.format(TIME_FORMAT))
        addProperty("type", "walk")
        add("stops", JsonArray())
        add("messages", JsonNull.INSTANCE)
        add("polyline", JsonArray().apply { add(latLon(start.lat, start.lon, "lat", "lon")); add(latLon(end.lat, end.lon, "lat", "lon")) })
        addProperty("accessible", true)
    }

    private fun ride(leg: Leg, now: LocalDateTime): JsonObject {
        val trip = leg.trip
        val rt = realtimeOf(trip, now)
        val delay = (rt?.delay ?: 0).toLong()
        fun late(time: LocalDateTime) = rt?.let { time.plusMinutes(delay) }
        return rideEnds(JsonObject(), placeOf(stops.getValue(trip.calls[leg.from].stop)), placeOf(stops.getValue(trip.calls[leg.to].stop))).apply {
            addProperty("departure", leg.departure.format(TIME_FORMAT))
            addProperty("departure_rt", late(leg.departure)?.format(TIME_FORMAT))
            addProperty("arrival", leg.arrival.format(TIME_FORMAT))
            addProperty("arrival_rt", late(leg.arrival)?.format(TIME_FORMAT))
            addProperty("targetLocation", stops.getValue(trip.calls.last().stop).name)
            addProperty("line", trip.line.line)
            addProperty("type", when (trip.line.type) { "Strab" -> "tram"; "Zug" -> "train"; else -> "bus" })
            addProperty("start_cancelled", rt?.cancelled ?: false)
            addProperty("destination_cancelled", rt?.cancelled ?: false)
            add("stops", JsonArray().apply {
                (leg.from..leg.to).map { trip.calls[it] }.forEach { call ->
                    val stop = stops.getValue(call.stop)
                    add(JsonObject().apply {
                        addProperty("name", stop.fullName)
                        addProperty("id", stop.id)
                        addProperty("extId", stop.id)
                        addProperty("routeIdx", call.index)
                        if (call.index > leg.from) {
                            addProperty("arrTime", call.arrival.format(CLOCK))
                            addProperty("arrDate", call.arrival.toLocalDate().toString())
                            late(call.arrival)?.let { addProperty("rtArrTime", it.format(CLOCK)); addProperty("rtArrDate", it.toLocalDate().toString()) }
                        }
                        if (call.index < leg.to) {
                            addProperty("depTime", call.departure.format(CLOCK))
                            addProperty("depDate", call.departure.toLocalDate().toString())
                            late(call.departure)?.let { addProperty("rtDepTime", it.format(CLOCK)); addProperty("rtDepDate", it.toLocalDate().toString()) }
                        }
                        addProperty("lat", stop.lat)
                        addProperty("lon", stop.lon)
                    })
                }
            })
            add("messages", messagesFor(trip, (leg.from..leg.to).map { trip.calls[it].stop }, now) ?: JsonNull.INSTANCE)
            add("polyline", polyline(trip, leg.from, leg.to))
            addProperty("accessible", trip.line.accessible)
        }
    }

    /** The price level is the number of fare zones (stop parents) the journey's rides touch. */
    private fun fare(journey: Journey): JsonObject {
        val fares = server.readJson("transit/fares.json").asJsonObject
        val zones = journey.legs.flatMap { leg -> (leg.from..leg.to).map { stops.getValue(leg.trip.calls[it].stop).parent } }
        val levels = fares.getAsJsonArray("levels").map { it.asInt }
        val price = levels[minOf(zones.distinct().size, levels.size) - 1]
        return JsonObject().apply {
            addProperty("name", fares.get("category").asString)
            add("items", JsonArray().apply {
                fares.getAsJsonArray("products").map { it.asJsonObject }.forEach { product ->
                    add(JsonObject().apply {
                        addProperty("name", product.get("name").asString)
                        addProperty("price", price * product.get("percent").asInt / 100)
                        addProperty("cur", fares.get("currency").asString)
                        addProperty("startzone", zones.first())
                        addProperty("zielzone", zones.last())
                        addProperty("product_id", product.get("id").asString)
                    })
                }
            })
        }
    }

    companion object {
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val CLOCK: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        val CONTEXT_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")

        fun epoch(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).toEpochSecond()

        fun latLon(lat: Double, lon: Double, latKey: String, lonKey: String) = JsonObject().apply {
            addProperty(latKey, lat)
            addProperty(lonKey, lon)
        }
    }
}
