/*
 * Turns each departure in a DeparturesResponse into a display model. It strips a leading "Erfurt,
 * " from the destination, uses the planned time when no realtime time exists, and sorts the
 * results by that time. The model is Parcelable: writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, with the message list written as a count followed by
 * each message. A shared LOAD_MORE_DEPARTURE entry carries the LOAD_MORE type with blank fields.
 */
package de.fenranex.evag.efmobil.ui.models

import android.os.Parcel
import android.os.Parcelable
import de.fenranex.evag.efmobil.api.models.DeparturesResponse

data class DisplayableDeparture(
    val type: DisplayableDeparture.ConnectionType,
    val lineNumber: String,
    val lineName: String,
    val timestamp: String,
    val timestampRealtime: String,
    val journeyId: String,
    val track: String?,
    val isCancelled: Boolean,
    val messages: List<DisplayableMessage>
): Parcelable {
    /**
     * Each value carries an Int code used by fromInt, while parceling stores the enum name and
     * restores it with valueOf.
     */
    enum class ConnectionType(val value: Int) {
        BUS(0),
        TRAM(1),
        TRAIN(2),
        LOAD_MORE(99);

        companion object {
            /**
             * Built once from all values, so fromInt returns null for any code not listed, such as
             * 3.
             */
            private val map = ConnectionType.values().associateBy(ConnectionType::value)
            fun fromInt(type: Int): ConnectionType? = map[type]
            /**
             * Any string other than "Strab" or "Zug" falls back to BUS. Matching is
             * case-sensitive, so "strab" gives BUS.
             */
            fun fromString(type: String): ConnectionType =
                if (type == "Strab") {
                    TRAM
                } else if (type == "Zug") {
                    TRAIN
                } else {
                    BUS
                }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each !! assumes that string was
     * non-null when written, while track may come back null.
     */
    constructor(parcel: Parcel) : this(
        ConnectionType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        arrayListOf<DisplayableMessage>().apply {
            // The count written before the messages says how many to read back, and zero yields an
            // empty list.
            val messageCount = parcel.readInt()
            for (i in 0 until messageCount) {
                add(DisplayableMessage.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(lineNumber)
        parcel.writeString(lineName)
        parcel.writeString(timestamp)
        parcel.writeString(timestampRealtime)
        parcel.writeString(journeyId)
        // track is the only nullable field, and writeString accepts null, which readString later
        // returns as null.
        parcel.writeString(track)
        // The Boolean is stored as 1 or 0 and restored by comparing with 0.
        parcel.writeInt(if (isCancelled) 1 else 0)
        parcel.writeInt(messages.size)
        messages.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val LOAD_MORE_DEPARTURE = DisplayableDeparture(
            type = ConnectionType.LOAD_MORE,
            lineNumber = "",
            lineName = "",
            timestamp = "",
            timestampRealtime = "",
            journeyId = "",
            track = "",
            isCancelled = false,
            messages = emptyList()
        )

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayableDeparture> {
            override fun createFromParcel(parcel: Parcel): DisplayableDeparture {
                return DisplayableDeparture(parcel)
            }

            override fun newArray(size: Int): Array<DisplayableDeparture?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when the response has no departures list, whereas createList returns an
         * empty list in that case.
         */
        fun mapDepartures(from: DeparturesResponse): List<DisplayableDeparture>? =
            from.departures?.map {
                DisplayableDeparture(
                    type = DisplayableDeparture.ConnectionType.fromString(it.type),
                    lineNumber = it.lineNumber,
                    lineName = if (it.targetLocation.startsWith("Erfurt, ")) it.targetLocation.substring(8, it.targetLocation.length) else it.targetLocation,
                    timestamp = it.timestamp,
                    timestampRealtime = it.timestampRealtime?: it.timestamp,
                    journeyId = it.journeyId,
                    track = it.track,
                    isCancelled = it.isCancelled,
                    messages = DisplayableMessage.createList(it.messages)
                )
            }?.sortedBy { dep -> dep.timestampRealtime }

        /**
         * Applies the same mapping and sort as mapDepartures, but a missing departures list gives
         * an empty list rather than null.
         */
        fun createList(from: DeparturesResponse): List<DisplayableDeparture> =
            from.departures?.map {
                DisplayableDeparture(
                    type = DisplayableDeparture.ConnectionType.fromString(it.type),
                    lineNumber = it.lineNumber,
                    lineName = if (it.targetLocation.startsWith("Erfurt, ")) it.targetLocation.substring(8, it.targetLocation.length) else it.targetLocation,
                    timestamp = it.timestamp,
                    timestampRealtime = it.timestampRealtime?: it.timestamp,
                    journeyId = it.journeyId,
                    track = it.track,
                    isCancelled = it.isCancelled,
                    messages = DisplayableMessage.createList(it.messages)
                )
            }?.sortedBy { dep -> dep.timestampRealtime } ?: listOf()
    }
}
