/*
 * Holds one route stop in display form and carries it through Android Parcels. create keeps each
 * arrival and departure value as a raw Long and also formats it as HH:mm text. Equality and
 * hashing use only stopId and the two formatted times, so stops with the same id and minutes
 * compare equal even when names, delays or cancellation differ. writeToParcel and Creator must
 * keep the same field order.
 */
package de.fenranex.evag.efmobil.ui.departures.routes.adapter

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import de.fenranex.evag.efmobil.api.models.RouteStopResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DisplayableRouteStop(
    val stopName: String,
    val stopId: String,
    val arrivalRealtime: Long?,
    val departureRealTime: Long?,
    val arrivalTime: String?,
    val departureTime: String?,
    val departureTimestampRealtime: String?,
    val arrivalDelayMinutes: Int,
    val departureDelayMinutes: Int,
    val cancelled: Boolean,
    var geoCoord: LatLng? = null
) : Parcelable {
    /**
     * For example, stopId "12" with arrivalTime null and departureTime "08:15" hashes the string
     * "1208:15".
     */
    val hash: Int
        // geoCoord is not considered for the hash
        get() {
            return (stopId + (arrivalTime ?: "") + (departureTime ?: "")).hashCode()
        }

    /**
     * Two stops count as equal when their hashes match; any other object falls back to identity
     * comparison.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DisplayableRouteStop) {
            hashCode() == other.hashCode()
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return hash
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(stopName)
        writeString(stopId)
        // Parcel has no nullable long, so a 0/1 flag is written first and the value only when it
        // is present.
        if (arrivalRealtime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(arrivalRealtime)
        }
        if (departureRealTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(departureRealTime)
        }
        writeString(arrivalTime)
        writeString(departureTime)
        writeString(departureTimestampRealtime)
        writeInt(arrivalDelayMinutes)
        writeInt(departureDelayMinutes)
        writeInt(if (cancelled) 1 else 0)
        writeParcelable(geoCoord, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DisplayableRouteStop> {
        override fun createFromParcel(parcel: Parcel): DisplayableRouteStop {
            return with(parcel) {
                DisplayableRouteStop(
                    readString()!!,
                    readString()!!,
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readLong(),
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readInt(),
                    readInt() != 0,
                    readParcelable(DisplayableRouteStop::class.java.classLoader)
                )
            }
        }

        override fun newArray(size: Int): Array<DisplayableRouteStop?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This one formatter is shared by every call to formatTimestamp and renders times in the
         * device's default time zone.
         */
        val DATE_FORMAT = SimpleDateFormat("HH:mm", Locale.GERMAN)

        @JvmField
        val CREATOR: Parcelable.Creator<DisplayableRouteStop> = Creator()

        /**
         * Seconds are turned into milliseconds, e.g. 3600 becomes 3,600,000, and printed as hours
         * and minutes; null stays null.
         */
        fun formatTimestamp(timestamp: Int?): String? {
            return timestamp?.let {
                val date = Date(it.toLong() * 1000)
                DATE_FORMAT.format(date)
            }
        }

        fun create(stop: RouteStopResponse.Data.RouteStop) = DisplayableRouteStop(
            stopName = stop.stopName,
            stopId = stop.stopId,
            arrivalRealtime = stop.arrivalTime?.toLong(),
            departureRealTime = stop.departureTime?.toLong(),
            arrivalTime = formatTimestamp(stop.arrivalTime),
            departureTime = formatTimestamp(stop.departureTime),
            departureTimestampRealtime = stop.departureRealtime,
            arrivalDelayMinutes = stop.arrivalDelayMinutes,
            departureDelayMinutes = stop.departureDelayMinutes,
            cancelled = stop.cancelled,
            geoCoord = LatLng(stop.coordinates.lat.toDouble(), stop.coordinates.lon.toDouble()),
        )

        fun createList(stops: List<RouteStopResponse.Data.RouteStop>): List<DisplayableRouteStop> {
            return stops.map { create(it) }
        }
    }
}
