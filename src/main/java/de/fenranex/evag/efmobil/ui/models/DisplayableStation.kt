/*
 * Holds one row of a station list: a real stop, address or POI, a saved favorite, a section header
 * or an error message. The companion factories fill the fields from API responses, database rows
 * or favorite connections, each with its own defaults. The object can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must handle the same fields in the same
 * order, and each nullable number is preceded by an int presence flag.
 */
package de.fenranex.evag.efmobil.ui.models

import android.os.Parcel
import android.os.Parcelable
import de.fenranex.evag.efmobil.api.models.StationsResponse
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableFavoriteConnection

/**
 * distanceFromUser is -1.0f whenever no distance is supplied. isDecorater is true in every object
 * built by the factories below and is only false when read that way from a parcel.
 */
data class DisplayableStation(
    val id: String,
    val extId: String? = null,
    // Name of the station
    val name: String,
    // Parent of the station
    val parent: String? = null,
    val type: String,
    val lat: Double? = null,
    val lon: Double? = null,
    val weight: Int? = null,
    var isDecorater: Boolean = true,
    var distanceFromUser: Float = -1.0f,
    var isDeparture: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayableStation> {
            // Nullable values are preceded by a presence flag (0 = null)
            override fun createFromParcel(parcel: Parcel) = DisplayableStation(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readInt() != 0
            )
            override fun newArray(size: Int): Array<DisplayableStation?> = arrayOfNulls(size)
        }

        /**
         * For STOP and POI, the first comma part becomes the parent and the rest the name: "A, B,
         * C" gives parent "A" and name "B, C". Other types use the last part as the parent: "A, B,
         * C" gives name "A, B" and parent "C". A name without ", " is kept whole, with an empty
         * parent.
         */
        fun create(resp: StationsResponse, distanceFromUser: Float = -1.0f): DisplayableStation {
            var parent = ""
            var name = resp.name
            val splitName = resp.name.split(", ")
            if (splitName.size >= 2) {
                if (resp.type == "STOP" || resp.type == "POI") {
                    name = splitName[1]
                    for (i in 2 until splitName.size) {
                        name += ", ${splitName[i]}"
                    }
                    parent = splitName[0]
                } else {
                    name = splitName[0]
                    // With exactly two parts this range is empty, so the name is just the first
                    // part.
                    for (i in 1 until splitName.size - 1) {
                        name += ", ${splitName[i]}"
                    }
                    parent = splitName.last()
                }
            }


            // isDecorater and isDeparture keep their defaults.
            return DisplayableStation(
                resp.id, resp.extId, name, parent, resp.type, resp.lat, resp.lon, resp.weight,
                distanceFromUser = distanceFromUser
            )
        }

        /**
         * The database id is used as both id and extId, and the type is always "STOP". The
         * coordinates are converted to Double, and the distance stays at -1.0f.
         */
        fun createFromDbStationModel(dbStationModel: DbStationModel): DisplayableStation {
            return DisplayableStation(
                dbStationModel.id,
                dbStationModel.id,
                dbStationModel.name,
                dbStationModel.parent,
                "STOP",
                dbStationModel.latitude.toDouble(),
                dbStationModel.longitude.toDouble()
            )
        }

        /**
         * Favorites have no extId or weight, and they are marked by the type "favorite".
         */
        fun createFavorite(model: DbStationModel, distanceFromUser: Float = -1.0f): DisplayableStation {
            return DisplayableStation(
                model.id, null, model.name, model.parent, "favorite",
                model.latitude.toDouble(), model.longitude.toDouble(), null,
                distanceFromUser = distanceFromUser
            )
        }

        /**
         * Header rows use id and extId as markers, with an empty name and type. createErrorItem
         * carries its message in name.
         */
        fun createStopHeaderItem(): DisplayableStation  = DisplayableStation("stop", "stop", "", null, "")
        fun createAddressHeaderItem(): DisplayableStation  = DisplayableStation("adr", "address", "", null, "")
        fun createPoiHeaderItem(): DisplayableStation  = DisplayableStation("poi", "poi", "", null, "")
        fun createFavoriteHeaderItem(): DisplayableStation  = DisplayableStation("favorite", "favorite", "", null, "")
        fun createErrorItem(text: String): DisplayableStation = DisplayableStation("error", "error", text, null, "")

        /**
         * Sets weight to -1 and leaves type empty, so this station is not one of the
         * STOP/POI/"favorite" typed entries.
         */
        fun getDepartureStationFromFavoriteConnection(favoriteConnection: DisplayableFavoriteConnection): DisplayableStation {
            return DisplayableStation(
                favoriteConnection.departureId,
                null,
                favoriteConnection.departureStop,
                favoriteConnection.departureCity,
                "",
                favoriteConnection.departureLatitude,
                favoriteConnection.departureLongitude,
                -1,
                true,
                -1.0f
            )
        }

        fun getArrivalStationFromFavoriteConnection(favoriteConnection: DisplayableFavoriteConnection): DisplayableStation {
            return DisplayableStation(
                favoriteConnection.arrivalId,
                null,
                favoriteConnection.arrivalStop,
                favoriteConnection.arrivalCity,
                "",
                favoriteConnection.arrivalLatitude,
                favoriteConnection.arrivalLongitude,
                -1,
                true,
                -1.0f
            )
        }

    }

    /**
     * 0 means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.extId)
        parcel.writeString(this.name)
        parcel.writeString(this.parent)
        parcel.writeString(this.type)
        // The double follows only when the flag is 1, so CREATOR must read the flag before
        // deciding to read a value.
        parcel.writeInt(if (this.lat != null) 1 else 0)
        this.lat?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (this.lon != null) 1 else 0)
        this.lon?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (this.weight != null) 1 else 0)
        this.weight?.let { parcel.writeInt(it) }
        // Booleans are written as 1/0 ints and read back with != 0.
        parcel.writeInt(if (this.isDecorater) 1 else 0)
        parcel.writeFloat(this.distanceFromUser)
        parcel.writeInt(if (this.isDeparture) 1 else 0)
    }

}
