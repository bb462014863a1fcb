/*
 * Models a journey-search result that Gson fills from JSON, mapping wire keys onto Kotlin
 * properties through the serialized names, and that Android can pass between components as a
 * Parcelable. The tree runs from response to connections to rides, and each ride holds its stops,
 * polyline points, coordinates and messages; fare components and their tickets hang off each
 * connection. Every level writes its own fields by hand in writeToParcel and reads them back in a
 * secondary Parcel constructor, so both sides must keep the same field order and encoding.
 * Nullable lists, and nullable numbers or booleans, are preceded by an int flag, 0 for null and 1
 * for present, and lists then add their size before the elements. Derived properties such as
 * millisecond times or cancellation summaries are recomputed on each access and are never
 * parcelled.
 */
package de.fenranex.evag.efmobil.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.fenranex.evag.efmobil.util.toLocalDateFormat
import de.fenranex.evag.efmobil.util.toLocalTimeFormat
import de.fenranex.evag.efmobil.util.toMillis
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Top-level result. The two ids and both scroll-context strings are required non-null strings in
 * the constructor and in the parcel. Connections may be null, and null is kept distinct from an
 * empty list.
 */
data class ConnectionsResponse(

    @SerializedName("start")
    val departureId: String,

    @SerializedName("target")
    val arrivalId: String,

    @SerializedName("scrB")
    val contextScrollBackward: String,

    @SerializedName("scrF")
    val contextScrollForward: String,

    val connections: List<Connection>?

) : Parcelable {

    /**
     * One journey option made of ordered rides. The rides list is non-null and is parcelled as a
     * size plus its elements, with no presence flag, while ticketSummary is optional.
     */
    data class Connection(
        val rides: List<Ride>,

        val cancelled: Boolean,

        @SerializedName("tariff_result")
        val ticketSummary: List<TicketingComponent>? = null,

        @SerializedName("accessible")
        val isMobilityFriendly: Boolean
    ) : Parcelable {
        /**
         * Null when rides is empty, so callers must handle a connection with no rides. With a
         * single ride, firstRide and lastRide are the same object.
         */
        val firstRide: Ride?
            get() = rides.firstOrNull()

        val lastRide: Ride?
            get() = rides.lastOrNull()

        /**
         * True as soon as one ride has a non-null messages list, even an empty one, because
         * Ride.hasMessages checks only for null.
         */
        val hasMessages: Boolean
            get() = rides.any { it.hasMessages }

        /**
         * Independent of the connection-level cancelled flag. A connection can report cancelled as
         * false while this is true, because one ride's start or destination is cancelled.
         */
        val partlyCancelled: Boolean
            get() = rides.any { it.startCancelled || it.destinationCancelled }

        /**
         * A named group of fare offers. Tickets may be absent, and the parcel encodes that absence
         * separately from an empty list.
         */
        data class TicketingComponent(

            @SerializedName("name")
            val category: String,

            @SerializedName("items")
            val tickets: List<Ticket>? = null
        ) : Parcelable {
            /**
             * A single fare offer. Name and currency are required. The optional strings go through
             * writeString and readString, which carry null themselves, so they need no extra flag.
             */
            data class Ticket(
                val name: String,

                @SerializedName("price")
                val priceCents: Int,

                @SerializedName("cur")
                val currency: String,

                val shpCtx: String? = null,

                val via0: String? = null,

                @SerializedName("startzone")
                val startRegion: String? = null,

                @SerializedName("zielzone")
                val targetRegion: String? = null,

                @SerializedName("product_id")
                val productId: String? = null
            ) : Parcelable {
                /**
                 * Reads in exactly the order writeToParcel wrote. The !! on name and currency
                 * throws a NullPointerException if a null was parcelled in those slots.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(name)
                    // The price travels as a plain int between the two strings. Moving this line
                    // on only one side would shift every later read.
                    parcel.writeInt(priceCents)
                    parcel.writeString(currency)
                    parcel.writeString(shpCtx)
                    parcel.writeString(via0)
                    parcel.writeString(startRegion)
                    parcel.writeString(targetRegion)
                    parcel.writeString(productId)
                }

                /**
                 * Zero means the parcel holds no file descriptors; the same value is returned by
                 * every class here.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Naming the companion CREATOR gives Android the static CREATOR field that
                 * Parcelable requires.
                 */
                companion object CREATOR : Parcelable.Creator<Ticket> {
                    override fun createFromParcel(parcel: Parcel): Ticket {
                        return Ticket(parcel)
                    }

                    /**
                     * Returns an array of nullable slots, which the framework fills when it reads
                     * Parcelable arrays.
                     */
                    override fun newArray(size: Int): Array<Ticket?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Reads category, then the presence flag. A 0 yields null tickets and consumes nothing
             * more; otherwise a count follows, and that many tickets are read through
             * Ticket.CREATOR.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readInt().let {
                    if (it == 0) return@let null

                    // Example: flag 1 followed by count 2 reads two tickets in sequence, while
                    // flag 1 with count 0 gives an empty list, not null.
                    mutableListOf<Ticket>().also {
                        (0 until parcel.readInt()).forEach { _ ->
                            Ticket.CREATOR.createFromParcel(parcel).also { ticket ->
                                it.add(ticket)
                            }
                        }
                    }
                }
            )

            /**
             * Mirrors the Parcel constructor: it writes category and the flag, and only when
             * tickets are present, the size and each ticket inline.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(category)
                if (tickets == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(tickets.size)
                    // Tickets are written directly rather than with writeParcelable, so no class
                    // name enters the parcel and the reader must call Ticket.CREATOR itself.
                    tickets.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<TicketingComponent> {
                override fun createFromParcel(parcel: Parcel): TicketingComponent {
                    return TicketingComponent(parcel)
                }

                override fun newArray(size: Int): Array<TicketingComponent?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * One leg of a connection, from a start stop to a destination stop. The four timestamps
         * are kept as strings, and the realtime variants are null when no realtime value was
         * delivered.
         */
        data class Ride(
            val start: String,

            val startId: String,

            val startExtId: String? = null,

            val startCoordinates: Coordinates,

            val startType: String,

            val destination: String,

            val destinationId: String,

            val destinationExtId: String? = null,

            val destinationCoordinates: Coordinates,

            val destinationType: String,

            val arrival: String,

            @SerializedName("arrival_rt")
            val arrivalRealtime: String? = null,

            val departure: String,

            @SerializedName("departure_rt")
            val departureRealtime: String? = null,

            val targetLocation: String? = null,

            val line: String? = null,

            val type: String,

            @SerializedName("start_cancelled")
            val startCancelled: Boolean = false,

            @SerializedName("destination_cancelled")
            val destinationCancelled: Boolean = false,

            val stops: List<Stop>,

            val messages: List<ApiMessage>?,

            val polyline: List<Polyline>?,

            val accessible: Boolean
        ) : Parcelable {
            /**
             * Converted from the string on every access through the util toMillis extension.
             * Nothing is cached, so each read repeats the conversion.
             */
            val arrivalMillis: Long
                get() = arrival.toMillis()

            /**
             * Null whenever arrivalRealtime is null, which lets callers fall back to
             * arrivalMillis.
             */
            val arrivalRealtimeMillis: Long?
                get() = arrivalRealtime?.toMillis()

            val departureMillis: Long
                get() = departure.toMillis()

            val departureRealtimeMillis: Long?
                get() = departureRealtime?.toMillis()

            /**
             * Formatted from the planned arrival string only, so realtime changes never show here.
             */
            val regularArrivalTime: String
                get() = arrival.toLocalTimeFormat()

            val regularArrivalDate: String
                get() = arrival.toLocalDateFormat()

            val regularDepartureTime: String
                get() = departure.toLocalTimeFormat()

            val regularDepartureDate: String
                get() = departure.toLocalDateFormat()

            /**
             * Checks for presence only, so an empty messages list still counts as having messages.
             */
            val hasMessages: Boolean
                get() = messages != null

            companion object {
                /**
                 * A 24-hour pattern with the German locale; for example, 7:05 in the evening
                 * renders as 19:05.
                 */
                val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.GERMAN)

                /**
                 * JvmField exposes CREATOR as a static field. This is needed here because the
                 * companion also holds TIME_FORMAT and is not itself named CREATOR.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Ride> = object : Parcelable.Creator<Ride> {
                    override fun createFromParcel(parcel: Parcel): Ride {
                        return Ride(parcel)
                    }

                    override fun newArray(size: Int): Array<Ride?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * A halt along a ride, with a route index and optional planned and realtime times and
             * dates held as separate strings.
             */
            data class Stop(
                val name: String,

                val id: String,

                val extId: String? = null,

                val routeIdx: Int,

                @SerializedName("arrTime")
                val arrivalTime: String? = null,

                @SerializedName("arrDate")
                val arrivalDate: String? = null,

                @SerializedName("rtArrTime")
                val arrivalTimeRealtime: String? = null,

                @SerializedName("rtArrDate")
                val arrivalDateRealtime: String? = null,

                @SerializedName("depTime")
                val departureTime: String? = null,

                @SerializedName("depDate")
                val departureDate: String? = null,

                @SerializedName("rtDepTime")
                val departureTimeRealtime: String? = null,

                @SerializedName("rtDepDate")
                val departureDateRealtime: String? = null,

                @SerializedName("rtAlighting")
                val canExit: Boolean? = null,

                @SerializedName("rtBoarding")
                val canBoard: Boolean? = null,

                @SerializedName("lat")
                val latitude: Double? = null,

                @SerializedName("lon")
                val longitude: Double? = null
            ) : Parcelable {
                /**
                 * Each nullable Boolean or Double is read as a flag int and, only when the flag is
                 * nonzero, the value. Booleans come back from an int in which any nonzero value
                 * means true.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(name)
                    parcel.writeString(id)
                    parcel.writeString(extId)
                    // routeIdx is a plain int with no flag because it is non-null.
                    parcel.writeInt(routeIdx)

                    parcel.writeString(arrivalTime)
                    parcel.writeString(arrivalDate)
                    parcel.writeString(arrivalTimeRealtime)
                    parcel.writeString(arrivalDateRealtime)

                    parcel.writeString(departureTime)
                    parcel.writeString(departureDate)
                    parcel.writeString(departureTimeRealtime)
                    parcel.writeString(departureDateRealtime)

                    // Example: canExit false writes 1 then 0, and canExit true writes 1 then 1.
                    // Null writes a single 0, which the reader turns back into null without
                    // consuming a second int.
                    parcel.writeInt(canExit.let { if (it == null) 0 else 1 })
                    canExit?.also {
                        parcel.writeInt(if (it) 1 else 0)
                    }

                    parcel.writeInt(canBoard.let { if (it == null) 0 else 1 })
                    canBoard?.also {
                        parcel.writeInt(if (it) 1 else 0)
                    }

                    // Latitude and longitude follow the same pattern, with a double after the
                    // flag. The order canExit, canBoard, latitude, longitude must match the
                    // constructor.
                    parcel.writeInt(latitude.let { if (it == null) 0 else 1 })
                    latitude?.also {
                        parcel.writeDouble(it)
                    }

                    parcel.writeInt(longitude.let { if (it == null) 0 else 1 })
                    longitude?.also {
                        parcel.writeDouble(it)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Stop> {
                    override fun createFromParcel(parcel: Parcel): Stop {
                        return Stop(parcel)
                    }

                    override fun newArray(size: Int): Array<Stop?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * A single point of the ride's route line; either coordinate may be missing.
             */
            data class Polyline(
                @SerializedName("lat")
                val latitude: Double? = null,

                @SerializedName("lon")
                val longitude: Double? = null
            ) : Parcelable {
                /**
                 * Each coordinate is a flag int and, if set, a double. For example, latitude 51.45
                 * with longitude null is stored as 1, 51.45, 0.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(latitude.let { if (it == null) 0 else 1 })
                    latitude?.also {
                        parcel.writeDouble(it)
                    }

                    parcel.writeInt(longitude.let { if (it == null) 0 else 1 })
                    longitude?.also {
                        parcel.writeDouble(it)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Polyline> {
                    override fun createFromParcel(parcel: Parcel): Polyline {
                        return Polyline(parcel)
                    }

                    override fun newArray(size: Int): Array<Polyline?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * The start or destination position of a ride. It uses the same flag-then-double
             * encoding as Polyline.
             */
            data class Coordinates(
                val latitude: Double? = null,

                val longitude: Double? = null

            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(latitude.let { if (it == null) 0 else 1 })
                    latitude?.also {
                        parcel.writeDouble(it)
                    }

                    parcel.writeInt(longitude.let { if (it == null) 0 else 1 })
                    longitude?.also {
                        parcel.writeDouble(it)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Coordinates> {
                    override fun createFromParcel(parcel: Parcel): Coordinates {
                        return Coordinates(parcel)
                    }

                    override fun newArray(size: Int): Array<Coordinates?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Reads fields in writeToParcel order. Each Coordinates is read inline through its
             * CREATOR, so its flag and value slots sit between startExtId and startType, and again
             * before destinationType. Stops are non-null, so only a count precedes them.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                Coordinates.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                Coordinates.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                mutableListOf<Stop>().also {
                    (0 until parcel.readInt()).forEach { _ ->
                        Stop.CREATOR.createFromParcel(parcel).also { stop ->
                            it.add(stop)
                        }
                    }
                },
                parcel.readInt().let {
                    // A 0 means messages was null. Nothing more is consumed for it, and the next
                    // int read is the polyline flag.
                    if (it == 0) return@let null

                    // Each message is rebuilt by ApiMessage.CREATOR, which must read exactly what
                    // ApiMessage.writeToParcel wrote, or every later field of the ride shifts.
                    mutableListOf<ApiMessage>().also {
                        (0 until parcel.readInt()).forEach { _ ->
                            ApiMessage.CREATOR.createFromParcel(parcel).also { message ->
                                it.add(message)
                            }
                        }
                    }
                },
                parcel.readInt().let {
                    // The polyline uses the same flag scheme, so null and empty stay distinct.
                    if (it == 0) return@let null

                    mutableListOf<Polyline>().also {
                        (0 until parcel.readInt()).forEach { _ ->
                            Polyline.CREATOR.createFromParcel(parcel).also { point ->
                                it.add(point)
                            }
                        }
                    }
                },
                parcel.readInt() != 0
            )

            /**
             * Writes must keep the constructor's order: the string fields, then the two
             * cancellation ints, stops, messages, polyline, and finally accessible.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(start)
                parcel.writeString(startId)
                parcel.writeString(startExtId)
                // Coordinates are written inline at this position rather than as a separate
                // parcelable with a class name.
                startCoordinates.writeToParcel(parcel, flags)
                parcel.writeString(startType)

                parcel.writeString(destination)
                parcel.writeString(destinationId)
                parcel.writeString(destinationExtId)
                destinationCoordinates.writeToParcel(parcel, flags)
                parcel.writeString(destinationType)

                parcel.writeString(arrival)
                parcel.writeString(arrivalRealtime)
                parcel.writeString(departure)
                parcel.writeString(departureRealtime)
                parcel.writeString(targetLocation)
                parcel.writeString(line)
                parcel.writeString(type)

                // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
                parcel.writeInt(if (startCancelled) 1 else 0)
                parcel.writeInt(if (destinationCancelled) 1 else 0)

                // Stops are non-null, so only the size precedes them.
                parcel.writeInt(stops.size)
                stops.forEach { it.writeToParcel(parcel, flags) }

                // Writes the presence flag, then the size and each message only when the list
                // exists.
                parcel.writeInt(messages.let { if (it == null) 0 else 1 })
                messages?.also {
                    parcel.writeInt(it.size)
                    it.forEach { message -> message.writeToParcel(parcel, flags) }
                }

                parcel.writeInt(polyline.let { if (it == null) 0 else 1 })
                polyline?.also {
                    parcel.writeInt(it.size)
                    it.forEach { point -> point.writeToParcel(parcel, flags) }
                }

                // The last value of a ride. The bytes after it belong to the next ride or to the
                // connection's cancelled flag.
                parcel.writeInt(if (accessible) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }
        }

        /**
         * Reads the ride count and that many rides, then cancelled, then the ticket-summary flag
         * with an optional count and components, and finally the accessibility flag.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<Ride>().also {
                (0 until parcel.readInt()).forEach { _ ->
                    Ride.CREATOR.createFromParcel(parcel).also { ride ->
                        it.add(ride)
                    }
                }
            },
            parcel.readInt() != 0,
            parcel.readInt().let {
                // A null ticket summary consumes only its flag.
                if (it == 0) return@let null

                mutableListOf<TicketingComponent>().also {
                    (0 until parcel.readInt()).forEach { _ ->
                        TicketingComponent.CREATOR.createFromParcel(parcel).also { component ->
                            it.add(component)
                        }
                    }
                }
            },
            parcel.readInt() != 0
        )

        /**
         * The order here must match the Parcel constructor: rides, cancelled, ticket summary,
         * isMobilityFriendly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(rides.size)
            rides.forEach { it.writeToParcel(parcel, flags) }

            parcel.writeInt(if (cancelled) 1 else 0)

            // Example: two components write 1, then 2, then both components, while a null summary
            // writes only 0.
            parcel.writeInt(if (ticketSummary == null) 0 else 1)
            if (ticketSummary != null) {
                parcel.writeInt(ticketSummary.size)
                ticketSummary.forEach { it.writeToParcel(parcel, flags) }
            }

            parcel.writeInt(if (isMobilityFriendly) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Connection> {
            override fun createFromParcel(parcel: Parcel): Connection {
                return Connection(parcel)
            }

            override fun newArray(size: Int): Array<Connection?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the four required strings, then the connections flag. A zero gives null connections;
     * otherwise a count and that many connections follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let {
            if (it == 0) return@let null

            mutableListOf<Connection>().also {
                (0 until parcel.readInt()).forEach { _ ->
                    Connection.CREATOR.createFromParcel(parcel).also { component ->
                        it.add(component)
                    }
                }
            }
        }
    )

    /**
     * Writes in the constructor's order. Connections use the same flag, size, elements scheme as
     * every nested list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(departureId)
        parcel.writeString(arrivalId)
        parcel.writeString(contextScrollBackward)
        parcel.writeString(contextScrollForward)
        // Null writes a single 0, while an empty list writes 1 then 0, so the reader restores
        // exactly the same case.
        if (connections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(connections.size)
            connections.forEach { conn -> conn.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The entry point the framework uses to rebuild the whole response tree from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ConnectionsResponse> {
        override fun createFromParcel(parcel: Parcel): ConnectionsResponse {
            return ConnectionsResponse(parcel)
        }

        override fun newArray(size: Int): Array<ConnectionsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
