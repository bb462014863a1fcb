/*
 * Holds one journey's search header and its ordered list of legs in Parcelable form, derives
 * summary figures such as total duration, number of changes and delays, builds one stop sequence
 * for the whole trip and renders a text to share. API objects enter through the companion create
 * and createList factories, which turn rides and stops into DisplayableRide and DisplayableStop
 * and parse date and time strings into epoch millis. Each class writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in exactly that order, with a 0/1 int flag before
 * each nullable value and a count before each list. Nested types delegate to the child's own
 * writeToParcel and CREATOR, so any change to one side of a layout must be mirrored on the other.
 */
package de.fenranex.evag.efmobil.ui.connections.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.ConnectionsResponse
import de.fenranex.evag.efmobil.api.models.ConnectionsResponse.Connection.Ride.Companion.TIME_FORMAT
import de.fenranex.evag.efmobil.ui.models.DisplayableMessage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * A whole connection. The code takes the first ride as the start of the trip and the last ride as
 * its end, so rides must be in travel order.
 */
data class DisplayableConnectionDetail(
        val connection: ConnectionDetail,
        val rides: List<DisplayableRide>,
        val cancelled: Boolean
) : Parcelable {

    /**
     * Returns null when rides is empty. flatMapStops and stringifyForShare assert non-null on this
     * result and throw in that case.
     */
    fun getFirstRide(): DisplayableRide? {
        return rides.firstOrNull()
    }

    /**
     * Null when there are no rides or the first ride has no stops.
     */
    private fun getFirstStop(): DisplayableConnectionDetail.DisplayableRide.DisplayableStop? {
        return getFirstRide()?.stops?.firstOrNull()
    }

    fun getLastRide(): DisplayableRide? {
        return rides.lastOrNull()
    }

    /**
     * Uses realtime times when known and scheduled times otherwise, and truncates toward zero.
     * Example: actual 08:00:00 to 08:45:30 gives 2,730,000 ms, then 2730 s, then 45.5, then 45
     * minutes. Returns null only when there are no rides. With a single ride, both ends come from
     * that ride.
     */
    fun getDurationMin(): Long? {
        val startMillis = getFirstRide()?.getActualDepartureMillis()
        val endMillis = getLastRide()?.getActualArrivalMillis()
        return if (startMillis != null && endMillis != null) {
            (((endMillis - startMillis) / 1000.toFloat()).toLong() / 60.toFloat()).toLong()
        } else null
    }

    /**
     * Walking legs never count. Example: WALK, BUS, WALK, TRAM has 2 vehicle rides, so 1 change.
     * With no vehicle rides the result is 0 rather than -1.
     */
    fun getChanges(): Int =
            rides.count { it.type != DisplayableRide.RideType.WALK }.let { if (it > 0) it - 1 else it }

    /**
     * True when the connection's departure id equals the extId of the first ride's first stop,
     * meaning the first listed stop repeats the trip start. False when there is no such stop or
     * its extId is null.
     */
    fun getRemoveDuplicateStart(): Boolean =
            getFirstStop()?.let { firstStop ->
                this.connection.departureId == firstStop.extId
            } ?: false

    /**
     * Concatenates every ride's stops in order, then frames them with synthetic start and end
     * stops built from the connection header. Needs at least one ride: the getFirstRide()!! and
     * getLastRide()!! calls throw on an empty list, and first() and last() throw
     * NoSuchElementException if the concatenated stop list is empty.
     */
    fun flatMapStops(): List<DisplayableRide.DisplayableStop> =
            rides.flatMap { ride ->
                ride.stops
            }.toMutableList().apply {
                // The synthetic start stop uses routeIdx -1 so it sorts before real stops. Its
                // times come from the first ride's scheduled and realtime departure, and its
                // arrival fields keep their defaults of null and 0L.
                val startStop = DisplayableConnectionDetail.DisplayableRide.DisplayableStop(
                        connection.departureId,
                        connection.departureStop,
                        -1,
                        departureTime = TIME_FORMAT.format(Calendar.getInstance().apply {
                            // The Calendar is only a way to get a Date from the millis for
                            // TIME_FORMAT, so formatting follows the default time zone.
                            this.timeInMillis = this@DisplayableConnectionDetail.getFirstRide()!!.departureMillis
                        }.time),
                        departureMillis = this@DisplayableConnectionDetail.getFirstRide()!!.departureMillis,
                        departureRealtimeMillis = this@DisplayableConnectionDetail.getFirstRide()!!.departureRealtimeMillis,
                        geoCoord = LatLng(connection.departureLatitude, connection.departureLongitude))
                // Built before any insertion, so size is the count of ride stops only. Example: 5
                // stops gives routeIdx 7. Only arrival fields are filled, from the last ride.
                val endStop = DisplayableConnectionDetail.DisplayableRide.DisplayableStop(
                        connection.arrivalId,
                        connection.arrivalStop,
                        size + 2,
                        arrivalTime = TIME_FORMAT.format(Calendar.getInstance().apply {
                            this.timeInMillis = this@DisplayableConnectionDetail.getLastRide()!!.arrivalMillis
                        }.time),
                        arrivalMillis = this@DisplayableConnectionDetail.getLastRide()!!.arrivalMillis,
                        arrivalRealtimeMillis = this@DisplayableConnectionDetail.getLastRide()!!.arrivalRealtimeMillis,
                        geoCoord = LatLng(connection.arrivalLatitude, connection.arrivalLongitude))
                // Only add the connection's own start and end stops when the rides don't already begin/end there
                if (startStop.id != first().extId) {
                    // Inserting at index 0 leaves last() still pointing at the original final stop
                    // for the check below.
                    add(0, startStop)
                }
                // Compares the connection's arrival id with the extId of the final ride stop.
                if (endStop.id != last().extId) {
                    add(endStop)
                }
            }

    /**
     * Search header of the connection: endpoint names, cities, coordinates, the raw time and date
     * strings and the endpoint ids that flatMapStops and getRemoveDuplicateStart match against
     * stop extIds. Fields are mutable vars.
     */
    data class ConnectionDetail(
            var departureStop: String,
            var departureCity: String,
            var departureLatitude: Double,
            var departureLongitude: Double,
            var arrivalStop: String,
            var arrivalCity: String,
            var arrivalLatitude: Double,
            var arrivalLongitude: Double,
            var time: String,
            var date: String,
            var departureId: String,
            var arrivalId: String
    ) : Parcelable {
        /**
         * Reads in the same order writeToParcel writes. The !! asserts mean a null string in the
         * parcel throws NullPointerException instead of building an object.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        /**
         * Order here defines the parcel layout that the Parcel constructor above relies on.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(departureStop)
            parcel.writeString(departureCity)
            parcel.writeDouble(departureLatitude)
            parcel.writeDouble(departureLongitude)
            parcel.writeString(arrivalStop)
            parcel.writeString(arrivalCity)
            parcel.writeDouble(arrivalLatitude)
            parcel.writeDouble(arrivalLongitude)
            parcel.writeString(time)
            parcel.writeString(date)
            parcel.writeString(departureId)
            parcel.writeString(arrivalId)
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConnectionDetail> {
                override fun createFromParcel(parcel: Parcel): ConnectionDetail {
                    return ConnectionDetail(parcel)
                }

                override fun newArray(size: Int): Array<ConnectionDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One leg of the trip, either a vehicle ride or a walk. Scheduled times are always present,
     * realtime times only when reported, and polyline holds the map track when known.
     */
    data class DisplayableRide(
            val start: String,
            val startCoordinates: ConnectionsResponse.Connection.Ride.Coordinates,
            val destination: String,
            val destinationCoordinates: ConnectionsResponse.Connection.Ride.Coordinates,
            val departureMillis: Long,
            val departureRealtimeMillis: Long? = null,
            val arrivalMillis: Long,
            val arrivalRealtimeMillis: Long? = null,
            val line: String? = null,
            val targetLocation: String? = null,
            val stops: List<DisplayableStop>,
            val type: RideType,
            val startCancelled: Boolean,
            val destinationCancelled: Boolean,
            val messages: List<DisplayableMessage>,
            val polyline: List<ConnectionsResponse.Connection.Ride.Polyline>?,
            val isMobilityFriendly: Boolean? = null
    ) : Parcelable {

        /**
         * Formats the scheduled time only; delay is added separately by getDepartureText.
         */
        fun getRegularDeparture(): String =
                TIME_FORMAT.format(Calendar.getInstance().apply { this.timeInMillis = departureMillis }.time)

        fun getRegularArrival(): String =
                TIME_FORMAT.format(Calendar.getInstance().apply { this.timeInMillis = arrivalMillis }.time)

        /**
         * Divides by 60,000 as a float and truncates toward zero, then maps 0 to null so on-time
         * legs show no delay. Example: 90 s late gives 1.5, so 1; 30 s late gives null.
         * DisplayableStop rounds instead, so the same 90 s shows as 2 there.
         */
        fun getArrivalDelayMin(): Long? =
                arrivalRealtimeMillis?.let {
                    ((arrivalRealtimeMillis - arrivalMillis) / (1000.toFloat() * 60)).toLong()
                            .let { if (it == 0L) null else it }
                }


        /**
         * Same rule for departure: truncated whole minutes, with null for no realtime or a result
         * of 0.
         */
        fun getDepartureDelayMin(): Long? =
                departureRealtimeMillis?.let {
                    ((departureRealtimeMillis - departureMillis) / (1000.toFloat() * 60)).toLong()
                            .let { if (it == 0L) null else it }
                }

        /**
         * Scheduled time alone, or the scheduled time followed by " +" and the truncated delay in
         * minutes.
         */
        fun getDepartureText() =
                if (getDepartureDelayMin() == null)
                    getRegularDeparture()
                else
                    "${getRegularDeparture()} +${getDepartureDelayMin()}"

        fun getArrivalText() =
                if (getArrivalDelayMin() == null)
                    getRegularArrival()
                else
                    "${getRegularArrival()} +${getArrivalDelayMin()}"

        /**
         * Realtime when known, scheduled otherwise. getDurationMin and calculateWalkTime rely on
         * these.
         */
        fun getActualDepartureMillis() : Long = departureRealtimeMillis ?: departureMillis

        fun getActualArrivalMillis() : Long = arrivalRealtimeMillis ?: arrivalMillis

        /**
         * Layout mirrored by CREATOR.createFromParcel. Coordinates are written inline through
         * their own writeToParcel, so they are read back with Coordinates.CREATOR directly, with
         * no class name stored.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(start)
            startCoordinates.writeToParcel(parcel, flags)
            parcel.writeString(destination)
            destinationCoordinates.writeToParcel(parcel, flags)
            parcel.writeLong(departureMillis)
            // A 0/1 flag precedes the long, so the reader knows whether a value follows.
            if (departureRealtimeMillis == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(departureRealtimeMillis!!)
            }
            parcel.writeLong(arrivalMillis)
            if (arrivalRealtimeMillis == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(arrivalRealtimeMillis!!)
            }
            parcel.writeString(line)
            parcel.writeString(targetLocation)
            // The count lets the reader know how many DisplayableStop records to read back.
            parcel.writeInt(stops.size)
            stops.forEach { it.writeToParcel(parcel, flags) }
            // Stored by enum name and read back with valueOf, so renaming a constant breaks
            // reading it.
            parcel.writeString(type.name)
            parcel.writeInt(if (startCancelled) 1 else 0)
            parcel.writeInt(if (destinationCancelled) 1 else 0)
            parcel.writeInt(messages.size)
            messages.forEach { it.writeToParcel(parcel, flags) }
            // Keeps null apart from an empty list: flag 0 means null, while flag 1 is followed by
            // a size that may be 0.
            if (polyline == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(polyline.size)
                polyline.forEach { it.writeToParcel(parcel, flags) }
            }
            // Tri-state Boolean: one int for presence, then a second int for the value only when
            // present.
            if (isMobilityFriendly == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isMobilityFriendly) 1 else 0)
            }
        }

        override fun describeContents() = 0

        companion object {
            /**
             * Maps an API ride one-to-one. Stops and messages are converted through their own
             * factories, the type string goes through RideType.fromString, and accessible becomes
             * isMobilityFriendly.
             */
            fun create(apiRide: ConnectionsResponse.Connection.Ride): DisplayableRide =
                    DisplayableRide(
                            apiRide.start,
                            apiRide.startCoordinates,
                            apiRide.destination,
                            apiRide.destinationCoordinates,
                            apiRide.departureMillis,
                            apiRide.departureRealtimeMillis,
                            apiRide.arrivalMillis,
                            apiRide.arrivalRealtimeMillis,
                            apiRide.line,
                            apiRide.targetLocation,
                            DisplayableStop.createList(apiRide.stops),
                            RideType.fromString(apiRide.type),
                            apiRide.startCancelled,
                            apiRide.destinationCancelled,
                            DisplayableMessage.createList(apiRide.messages),
                            apiRide.polyline,
                            apiRide.accessible
                    )

            /**
             * Keeps the API order, which getFirstRide and getLastRide depend on.
             */
            fun createList(apiRides: List<ConnectionsResponse.Connection.Ride>): List<DisplayableRide> =
                    apiRides.map { DisplayableRide.create(it) }

            @JvmField
            val CREATOR = object : Parcelable.Creator<DisplayableRide> {
                // Every read matches a write in writeToParcel, step for step.
                override fun createFromParcel(parcel: Parcel): DisplayableRide {
                    val start = parcel.readString()!!
                    val startCoordinates = ConnectionsResponse.Connection.Ride.Coordinates.CREATOR.createFromParcel(parcel)
                    val destination = parcel.readString()!!
                    val destinationCoordinates = ConnectionsResponse.Connection.Ride.Coordinates.CREATOR.createFromParcel(parcel)
                    val departureMillis = parcel.readLong()
                    // Reads the long only when the flag is non-zero.
                    val departureRealtimeMillis = if (parcel.readInt() == 0) null else parcel.readLong()
                    val arrivalMillis = parcel.readLong()
                    val arrivalRealtimeMillis = if (parcel.readInt() == 0) null else parcel.readLong()
                    val line = parcel.readString()
                    val targetLocation = parcel.readString()
                    val stopsCount = parcel.readInt()
                    val stops = mutableListOf<DisplayableStop>()
                    repeat(stopsCount) {
                        stops.add(DisplayableStop.CREATOR.createFromParcel(parcel))
                    }
                    // valueOf throws IllegalArgumentException for a name that is not a RideType
                    // constant.
                    val type = RideType.valueOf(parcel.readString()!!)
                    val startCancelled = parcel.readInt() != 0
                    val destinationCancelled = parcel.readInt() != 0
                    val messagesCount = parcel.readInt()
                    val messages = mutableListOf<DisplayableMessage>()
                    repeat(messagesCount) {
                        messages.add(DisplayableMessage.CREATOR.createFromParcel(parcel))
                    }
                    // A 0 flag yields null. Otherwise the size is read and that many polylines
                    // follow.
                    val polyline = if (parcel.readInt() == 0) null else {
                        val polylineCount = parcel.readInt()
                        mutableListOf<ConnectionsResponse.Connection.Ride.Polyline>().apply {
                            repeat(polylineCount) {
                                add(ConnectionsResponse.Connection.Ride.Polyline.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    // When the flag is 0, only one int is consumed, which matches the single int
                    // written for null.
                    val isMobilityFriendly = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                    return DisplayableRide(
                            start,
                            startCoordinates,
                            destination,
                            destinationCoordinates,
                            departureMillis,
                            departureRealtimeMillis,
                            arrivalMillis,
                            arrivalRealtimeMillis,
                            line,
                            targetLocation,
                            stops,
                            type,
                            startCancelled,
                            destinationCancelled,
                            messages,
                            polyline,
                            isMobilityFriendly
                    )
                }

                override fun newArray(size: Int): Array<DisplayableRide?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * One stop on a ride. Raw time strings are kept for display, alongside parsed millis where
         * 0L means the scheduled time was absent. extId is what connection ids are matched
         * against, and routeIdx gives its position, with -1 used for the synthetic start.
         */
        data class DisplayableStop(
                val id: String,
                val name: String,
                val routeIdx: Int,
                val departureTime: String? = null,
                val departureMillis: Long = 0L,
                val departureRealtimeMillis: Long? = null,
                val arrivalTime: String? = null,
                val arrivalMillis: Long = 0L,
                val arrivalRealtimeMillis: Long? = null,
                val geoCoord: LatLng? = null,
                val extId: String? = null
        ) : Parcelable {

            /**
             * Rounds to the nearest minute and keeps 0, unlike DisplayableRide, which truncates
             * and returns null. Example: 90 s late gives 2, and 29 s late gives 0.
             */
            val arrivalDelayMinutes: Int?
                get() = arrivalRealtimeMillis?.let { ((it - arrivalMillis) / (60 * 1000f)).roundToInt() }

            val departureDelayMinutes: Int?
                get() = departureRealtimeMillis?.let { ((it - departureMillis) / (60 * 1000f)).roundToInt() }

            override fun describeContents() = 0

            /**
             * departureTime, arrivalTime and extId may be null and are written with writeString,
             * which accepts null. geoCoord goes through writeParcelable, which also handles null.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
                parcel.writeInt(routeIdx)
                parcel.writeString(departureTime)
                parcel.writeLong(departureMillis)
                if (departureRealtimeMillis == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(departureRealtimeMillis!!)
                }
                parcel.writeString(arrivalTime)
                parcel.writeLong(arrivalMillis)
                if (arrivalRealtimeMillis == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(arrivalRealtimeMillis!!)
                }
                parcel.writeParcelable(geoCoord, flags)
                parcel.writeString(extId)
            }

            companion object {
                /**
                 * Created on first use and then shared. It parses in the device's default time
                 * zone.
                 */
                private val INPUT_DATE_TIME_FORMAT: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.GERMAN) }

                /**
                 * Returns null unless both parts are present. Joins them with a space to match the
                 * pattern. Malformed text makes SimpleDateFormat.parse throw ParseException, which
                 * is not caught here.
                 */
                private fun parseMillis(dateStr: String?, timeStr: String?): Long? =
                        if (dateStr != null && timeStr != null) {
                            INPUT_DATE_TIME_FORMAT.parse("$dateStr $timeStr")?.time
                        } else null

                /**
                 * Both coordinates are needed; if either is missing the stop has no position.
                 */
                private fun geoCoord(lat: Double?, lon: Double?): LatLng? {
                    return if (lat != null && lon != null) LatLng(lat, lon) else null
                }

                /**
                 * Scheduled times that are missing become 0L, while missing realtime times stay
                 * null, so the delay getters return null only for missing realtime.
                 */
                fun create(apiStop: ConnectionsResponse.Connection.Ride.Stop): DisplayableStop {
                    val arrivalMillis = parseMillis(apiStop.arrivalDate, apiStop.arrivalTime)
                    val departureMillis = parseMillis(apiStop.departureDate, apiStop.departureTime)
                    return DisplayableStop(
                            apiStop.id,
                            apiStop.name,
                            apiStop.routeIdx,
                            apiStop.departureTime,
                            departureMillis ?: 0L,
                            parseMillis(apiStop.departureDateRealtime, apiStop.departureTimeRealtime),
                            apiStop.arrivalTime,
                            arrivalMillis ?: 0L,
                            parseMillis(apiStop.arrivalDateRealtime, apiStop.arrivalTimeRealtime),
                            geoCoord(apiStop.latitude, apiStop.longitude),
                            apiStop.extId
                    )
                }

                /**
                 * Preserves the API stop order that flatMapStops concatenates.
                 */
                fun createList(apiStopList: List<ConnectionsResponse.Connection.Ride.Stop>): List<DisplayableStop> =
                        apiStopList.map { DisplayableStop.create(it) }

                @JvmField
                val CREATOR = object : Parcelable.Creator<DisplayableStop> {
                    // Kotlin evaluates named arguments in the order written, so this listing must
                    // keep the same order as writeToParcel.
                    override fun createFromParcel(parcel: Parcel): DisplayableStop = DisplayableStop(
                            id = parcel.readString()!!,
                            name = parcel.readString()!!,
                            routeIdx = parcel.readInt(),
                            departureTime = parcel.readString(),
                            departureMillis = parcel.readLong(),
                            departureRealtimeMillis = if (parcel.readInt() == 0) null else parcel.readLong(),
                            arrivalTime = parcel.readString(),
                            arrivalMillis = parcel.readLong(),
                            arrivalRealtimeMillis = if (parcel.readInt() == 0) null else parcel.readLong(),
                            geoCoord = parcel.readParcelable(DisplayableStop::class.java.classLoader),
                            extId = parcel.readString()
                    )

                    override fun newArray(size: Int): Array<DisplayableStop?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Kind of leg. WALK also serves as the fallback for unknown type strings.
         */
        enum class RideType {
            BUS,
            TRAIN,
            TRAM,
            WALK;

            /**
             * These labels are used both as accessibility text and as the vehicle word in the
             * shared text.
             */
            fun toAccessibilityHint(): String {
                return when (this) {
                    BUS -> "Bus"
                    TRAIN -> "Zug"
                    TRAM -> "Straßenbahn"
                    WALK -> "Zu Fuß"
                }
            }

            companion object {
                /**
                 * Matches exact lowercase strings only. Any other value, including other casing,
                 * becomes WALK, so such a leg counts as no change and is shared as a footpath.
                 */
                fun fromString(typeStr: String) =
                        when (typeStr) {
                            "train" -> TRAIN
                            "bus" -> BUS
                            "tram" -> TRAM
                            else -> WALK
                        }
            }
        }
    }

    /**
     * Layout: the connection, the ride count, each ride, then cancelled as an int, as read by
     * CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        connection.writeToParcel(parcel, flags)
        parcel.writeInt(rides.size)
        rides.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (cancelled) 1 else 0)
    }

    /**
     * Concatenates string resources: an overview, a departure line from the first ride, one line
     * per ride and a closing line. Walking legs show their minutes, and other legs show departure
     * text, vehicle label, line, target, arrival text and destination. Throws when rides is empty.
     */
    fun stringifyForShare(ctx: Context) : String {
        var str = ctx.getString(R.string.connection_sharing_overview)
        str += ctx.getString(R.string.connection_sharing_departure, getFirstRide()!!.getDepartureText(), getFirstRide()!!.start)
        rides.forEach {
            if (it.type == DisplayableRide.RideType.WALK) {
                str += ctx.getString(R.string.connection_sharing_footpath,
                        calculateWalkTime(it))
            } else {
                str += ctx.getString(R.string.connection_sharing_ride,
                        it.getDepartureText(),
                        it.type.toAccessibilityHint(),
                        it.line,
                        it.targetLocation,
                        it.getArrivalText(),
                        it.destination)
            }
        }
        str += ctx.getString(R.string.connection_sharing_end)

        return str
    }

    /**
     * Uses actual times and integer division, so partial minutes are dropped. Example: 290,000 ms
     * gives 290 s, then 4 minutes.
     */
    private fun calculateWalkTime(ride: DisplayableRide): Long =
            ((ride.getActualArrivalMillis() - ride.getActualDepartureMillis()) / 1000) / 60

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR gives the outer class a static CREATOR field, which is what
     * the Parcelable framework requires.
     */
    companion object CREATOR : Parcelable.Creator<DisplayableConnectionDetail> {
        override fun createFromParcel(parcel: Parcel): DisplayableConnectionDetail {
            // The connection header comes first, matching writeToParcel.
            val connection = ConnectionDetail.CREATOR.createFromParcel(parcel)
            val rideCount = parcel.readInt()
            val rides = mutableListOf<DisplayableRide>().apply {
                repeat(rideCount) {
                    add(DisplayableRide.CREATOR.createFromParcel(parcel))
                }
            }
            // Any non-zero int reads as true.
            val cancelled = parcel.readInt() != 0

            return DisplayableConnectionDetail(connection, rides, cancelled)
        }

        override fun newArray(size: Int): Array<DisplayableConnectionDetail?> {
            return arrayOfNulls(size)
        }
    }
}
