/*
 * Holds one connection between a departure and an arrival stop, with names, coordinates, date and
 * time, accessibility texts, stop ids and view flags, in a form that works both with
 * kotlinx.serialization and as an Android Parcelable. writeToParcel flattens all 25 properties
 * into a Parcel in a fixed sequence. Creator.createFromParcel reads them back in that same
 * sequence, so both lists must stay aligned one for one. The companion CREATOR field is how the
 * platform reaches the Creator.
 */
package de.fenranex.evag.efmobil.ui.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every property is a var, and data-class equality and hashing cover all 25, including isFavorite.
 */
@Serializable
data class DisplayableConnection(
        var departureStop: String,
        var departureCity: String,
        var departureLatitude: Double,
        var departureLongitude: Double,
        var isDepartureCityVisible: Boolean,
        var isChangeIconActive: Boolean,
        var isFavoriteIconVisible: Boolean,
        var arrivalStop: String,
        var arrivalCity: String,
        var arrivalLatitude: Double,
        var arrivalLongitude: Double,
        var isArrivalCityVisible: Boolean,
        var time: String,
        var date: String,
        var isSwitchOnArrival: Boolean,
        var isConnectionButtonActive: Boolean,
        var isBubbleViewVisible: Boolean,
        var accessibilityDeparture: String,
        var accessibilityArrival: String,
        var accessibilityTime: String,
        var accessibilityDate: String,
        var accessibilitySwitch: String,
        var departureId: String,
        var arrivalId: String,
        var isFavorite: Boolean = false
) : Parcelable {

    /**
     * A Parcel stores no field names, so values are read back by position only; inserting,
     * removing or reordering a write here without the same change in createFromParcel shifts every
     * later value onto the wrong property or type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(departureStop)
            writeString(departureCity)
            writeDouble(departureLatitude)
            writeDouble(departureLongitude)
            // Booleans travel as Int 1 or 0; the reader treats any nonzero value as true, so true
            // is written as 1 and read back as 1 != 0, which is true.
            writeInt(if (isDepartureCityVisible) 1 else 0)
            writeInt(if (isChangeIconActive) 1 else 0)
            writeInt(if (isFavoriteIconVisible) 1 else 0)
            writeString(arrivalStop)
            writeString(arrivalCity)
            writeDouble(arrivalLatitude)
            writeDouble(arrivalLongitude)
            writeInt(if (isArrivalCityVisible) 1 else 0)
            writeString(time)
            writeString(date)
            writeInt(if (isSwitchOnArrival) 1 else 0)
            writeInt(if (isConnectionButtonActive) 1 else 0)
            writeInt(if (isBubbleViewVisible) 1 else 0)
            writeString(accessibilityDeparture)
            writeString(accessibilityArrival)
            writeString(accessibilityTime)
            writeString(accessibilityDate)
            writeString(accessibilitySwitch)
            writeString(departureId)
            writeString(arrivalId)
            // This is always written and read, so the constructor default of false never applies
            // when unparcelling.
            writeInt(if (isFavorite) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that no file descriptors are contained.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayableConnection> = Creator()
    }

    class Creator : Parcelable.Creator<DisplayableConnection> {
        // Reads the fields in the order written by writeToParcel
        override fun createFromParcel(parcel: Parcel): DisplayableConnection {
            // Each readString()!! throws NullPointerException if the Parcel holds null at that
            // position.
            return DisplayableConnection(
                    departureStop = parcel.readString()!!,
                    departureCity = parcel.readString()!!,
                    departureLatitude = parcel.readDouble(),
                    departureLongitude = parcel.readDouble(),
                    isDepartureCityVisible = parcel.readInt() != 0,
                    isChangeIconActive = parcel.readInt() != 0,
                    isFavoriteIconVisible = parcel.readInt() != 0,
                    arrivalStop = parcel.readString()!!,
                    arrivalCity = parcel.readString()!!,
                    arrivalLatitude = parcel.readDouble(),
                    arrivalLongitude = parcel.readDouble(),
                    isArrivalCityVisible = parcel.readInt() != 0,
                    time = parcel.readString()!!,
                    date = parcel.readString()!!,
                    isSwitchOnArrival = parcel.readInt() != 0,
                    isConnectionButtonActive = parcel.readInt() != 0,
                    isBubbleViewVisible = parcel.readInt() != 0,
                    accessibilityDeparture = parcel.readString()!!,
                    accessibilityArrival = parcel.readString()!!,
                    accessibilityTime = parcel.readString()!!,
                    accessibilityDate = parcel.readString()!!,
                    accessibilitySwitch = parcel.readString()!!,
                    departureId = parcel.readString()!!,
                    arrivalId = parcel.readString()!!,
                    isFavorite = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the given size filled with null, for example three null slots when
         * size is 3.
         */
        override fun newArray(size: Int): Array<DisplayableConnection?> {
            return arrayOfNulls(size)
        }
    }
}
