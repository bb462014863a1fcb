/*
 * Makes the three ticket status categories parcelable by writing the constant's name and restoring
 * it with valueOf, so the round trip depends on constant names staying unchanged.
 */
package de.fenranex.evag.efmobil.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Category of the Ticket that are being defined by status - Past, Current, Future
 * */
enum class TicketType : Parcelable {

    PAST, CURRENT, FUTURE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<TicketType> {
        override fun createFromParcel(parcel: Parcel): TicketType {
            // Throws if the string is null or matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TicketType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketType> = Creator()
    }
}
