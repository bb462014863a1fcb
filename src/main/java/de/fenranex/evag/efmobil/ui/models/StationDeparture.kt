/*
 * Holds one departure tied to the station it leaves from, in a form that kotlinx serialization can
 * handle and that Android can pass in a Parcel. create builds it from a nearby station and a
 * departure. writeToParcel and CREATOR form a pair: CREATOR must read fields in exactly the order
 * writeToParcel writes them, or values shift into the wrong properties.
 */
package de.fenranex.evag.efmobil.ui.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StationDeparture(
    val stationId: String,
    val type: DisplayableDeparture.ConnectionType,
    val lineNumber: String,
    val lineName: String,
    val timestamp: String,
    val timestampRealtime: String,
    val journeyId: String,
    val isCancelled: Boolean,
    val messages: List<DisplayableMessage>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stationId)
        // The enum goes in as its name, and valueOf reads it back, so renaming a constant breaks
        // parcels written before the rename.
        dest.writeString(type.name)
        dest.writeString(lineNumber)
        dest.writeString(lineName)
        dest.writeString(timestamp)
        dest.writeString(timestampRealtime)
        dest.writeString(journeyId)
        // The Boolean is stored as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isCancelled) 1 else 0)
        // The size comes first so the reader knows how many messages follow; two messages write 2
        // and then each message in turn.
        dest.writeInt(messages.size)
        messages.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StationDeparture> = object : Parcelable.Creator<StationDeparture> {
            override fun createFromParcel(parcel: Parcel): StationDeparture {
                // Each !! throws if a string slot reads back as null.
                return StationDeparture(
                    stationId = parcel.readString()!!,
                    type = DisplayableDeparture.ConnectionType.valueOf(parcel.readString()!!),
                    lineNumber = parcel.readString()!!,
                    lineName = parcel.readString()!!,
                    timestamp = parcel.readString()!!,
                    timestampRealtime = parcel.readString()!!,
                    journeyId = parcel.readString()!!,
                    isCancelled = parcel.readInt() != 0,
                    messages = List(parcel.readInt()) {
                        // List(size) calls this once per index, in order, matching the loop in
                        // writeToParcel.
                        DisplayableMessage.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<StationDeparture?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The stationId comes from the station, and every other field comes from the departure.
         */
        fun create(station: DisplayableNearByStation, departure: DisplayableDeparture) : StationDeparture {
            return StationDeparture(
                stationId = station.id,
                type = departure.type,
                lineNumber = departure.lineNumber,
                lineName = departure.lineName,
                timestamp = departure.timestamp,
                timestampRealtime = departure.timestampRealtime,
                journeyId = departure.journeyId,
                isCancelled = departure.isCancelled,
                messages = departure.messages
            )
        }
    }
}
