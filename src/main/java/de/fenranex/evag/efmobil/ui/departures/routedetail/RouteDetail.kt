/*
 * Holds a route's drawn path and its ordered stops, in a form that works both with
 * kotlinx.serialization and with Android Parcels. Parceling is written by hand. RouteDetail writes
 * the point count and each point, then the stop count and each stop. Its CREATOR reads them back
 * in that same order through the nested creators. Each nullable non-string field is preceded by a
 * 0/1 flag int, so the reader knows whether a value follows. Companion functions convert stops to
 * and from DisplayableRouteStop and put 0.0 in place of missing coordinates.
 */
package de.fenranex.evag.efmobil.ui.departures.routedetail

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail.Companion.Type
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.DisplayableRouteStop
import kotlinx.serialization.Serializable

@Serializable
data class RouteDetail(
    val polyLine: List<GeoCoordinates>,
    val stops: List<DisplayableRouteStopDetail>,
) : Parcelable {
    @Serializable
    data class GeoCoordinates(
        val lat: Double,
        val lon: Double,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // Latitude is written before longitude, and createFromParcel reads the two doubles in
            // that same order, so changing either side on its own swaps the coordinates.
            dest.writeDouble(lat)
            dest.writeDouble(lon)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<GeoCoordinates> {
                    // Kotlin evaluates constructor arguments left to right, so the first
                    // readDouble fills lat.
                    override fun createFromParcel(parcel: Parcel) =
                        GeoCoordinates(
                            parcel.readDouble(),
                            parcel.readDouble(),
                        )

                    override fun newArray(size: Int) = arrayOfNulls<GeoCoordinates>(size)
                }
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<RouteDetail> {
                override fun createFromParcel(parcel: Parcel): RouteDetail {
                    // The reader depends only on its position in the stream. Each count read here
                    // must be the one written by writeToParcel at the bottom of this class, and it
                    // is followed by exactly that many entries.
                    val polySize = parcel.readInt()
                    val poly = ArrayList<GeoCoordinates>(polySize)
                    for (i in 0 until polySize) {
                        poly.add(GeoCoordinates.CREATOR.createFromParcel(parcel))
                    }
                    val stopsSize = parcel.readInt()
                    val stps = ArrayList<DisplayableRouteStopDetail>(stopsSize)
                    for (i in 0 until stopsSize) {
                        stps.add(DisplayableRouteStopDetail.CREATOR.createFromParcel(parcel))
                    }
                    return RouteDetail(poly, stps)
                }

                override fun newArray(size: Int) = arrayOfNulls<RouteDetail>(size)
            }

        /**
         * The result keeps the default type DEPARTURE and empty or false UI fields. A stop with no
         * geoCoord becomes GeoCoordinates(0.0, 0.0), never null, so a missing location looks like
         * a real point at 0,0.
         */
        fun toStopDetail(routeStop: DisplayableRouteStop) =
            DisplayableRouteStopDetail(
                stopName = routeStop.stopName,
                stopId = routeStop.stopId,
                arrivalRealtime = routeStop.arrivalRealtime,
                departureRealTime = routeStop.departureRealTime,
                arrivalTime = routeStop.arrivalTime,
                departureTime = routeStop.departureTime,
                departureTimestampRealtime = routeStop.departureTimestampRealtime,
                arrivalDelayMinutes = routeStop.arrivalDelayMinutes,
                departureDelayMinutes = routeStop.departureDelayMinutes,
                isCancelled = routeStop.cancelled,
                geoCoordinates =
                    GeoCoordinates(
                        routeStop.geoCoord?.latitude ?: 0.0,
                        routeStop.geoCoord?.longitude ?: 0.0,
                    ),
            )

        /**
         * Arguments are positional, so their order must follow the DisplayableRouteStop
         * constructor. type, distanceFromUser, isLast, isFirst and isActive are not carried over.
         * A null geoCoordinates becomes LatLng(0.0, 0.0).
         */
        fun fromStopDetail(routeStop: DisplayableRouteStopDetail) =
            DisplayableRouteStop(
                routeStop.stopName,
                routeStop.stopId,
                routeStop.arrivalRealtime,
                routeStop.departureRealTime,
                routeStop.arrivalTime,
                routeStop.departureTime,
                routeStop.departureTimestampRealtime,
                routeStop.arrivalDelayMinutes,
                routeStop.departureDelayMinutes,
                routeStop.isCancelled,
                LatLng(
                    routeStop.geoCoordinates?.lat ?: 0.0,
                    routeStop.geoCoordinates?.lon ?: 0.0,
                ),
            )

        /**
         * Parcels store a Type by its name and restore it with valueOf, so an unknown name makes
         * valueOf throw IllegalArgumentException.
         */
        enum class Type {
            DEPARTURE,
            CONNECTION,
        }
    }

    @Serializable
    data class DisplayableRouteStopDetail(
        val type: Type? = Type.DEPARTURE,
        val stopName: String,
        val stopId: String,
        val arrivalRealtime: Long?,
        val departureRealTime: Long?,
        val arrivalTime: String?,
        val departureTime: String?,
        val departureTimestampRealtime: String?,
        val arrivalDelayMinutes: Int,
        val departureDelayMinutes: Int,
        val isCancelled: Boolean,
        var geoCoordinates: GeoCoordinates? = null,
        var distanceFromUser: String = "",
        var isLast: Boolean = false,
        var isFirst: Boolean = false,
        var isActive: Boolean = false,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // For example, a null type writes only 0, while DEPARTURE writes 1 followed by the
            // string "DEPARTURE".
            if (type == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(type.name)
            }
            dest.writeString(stopName)
            dest.writeString(stopId)
            if (arrivalRealtime == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(arrivalRealtime)
            }
            if (departureRealTime == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(departureRealTime)
            }
            // Parcel.writeString accepts null and readString returns it, so these nullable strings
            // need no flag. stopName, stopId and distanceFromUser are read back with !! because
            // they are never null.
            dest.writeString(arrivalTime)
            dest.writeString(departureTime)
            dest.writeString(departureTimestampRealtime)
            dest.writeInt(arrivalDelayMinutes)
            dest.writeInt(departureDelayMinutes)
            // Booleans are stored as ints, and the reader treats any non-zero value as true.
            dest.writeInt(if (isCancelled) 1 else 0)
            if (geoCoordinates == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The nested point is written inline, right after its flag, so
                // GeoCoordinates.CREATOR can read it from the same position.
                geoCoordinates!!.writeToParcel(dest, flags)
            }
            dest.writeString(distanceFromUser)
            dest.writeInt(if (isLast) 1 else 0)
            dest.writeInt(if (isFirst) 1 else 0)
            dest.writeInt(if (isActive) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<DisplayableRouteStopDetail> {
                    // These named arguments are evaluated in the order they are written, and that
                    // order is the read order. Reordering them, even though the names still match,
                    // would read fields from the wrong positions.
                    override fun createFromParcel(parcel: Parcel) =
                        DisplayableRouteStopDetail(
                            type = if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
                            stopName = parcel.readString()!!,
                            stopId = parcel.readString()!!,
                            arrivalRealtime = if (parcel.readInt() == 0) null else parcel.readLong(),
                            departureRealTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                            arrivalTime = parcel.readString(),
                            departureTime = parcel.readString(),
                            departureTimestampRealtime = parcel.readString(),
                            arrivalDelayMinutes = parcel.readInt(),
                            departureDelayMinutes = parcel.readInt(),
                            isCancelled = parcel.readInt() != 0,
                            geoCoordinates = if (parcel.readInt() != 0) GeoCoordinates.CREATOR.createFromParcel(parcel) else null,
                            distanceFromUser = parcel.readString()!!,
                            isLast = parcel.readInt() != 0,
                            isFirst = parcel.readInt() != 0,
                            isActive = parcel.readInt() != 0,
                        )

                    override fun newArray(size: Int) = arrayOfNulls<DisplayableRouteStopDetail>(size)
                }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order is: point count, points, stop count, stops. CREATOR above mirrors it
        // exactly.
        dest.writeInt(polyLine.size)
        polyLine.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(stops.size)
        stops.forEach { it.writeToParcel(dest, flags) }
    }
}
