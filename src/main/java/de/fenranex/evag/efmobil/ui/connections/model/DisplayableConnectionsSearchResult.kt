/*
 * Holds one row of a connections search list and can be written to and read from an Android Parcel
 * by hand. The ConnectionType field decides which optional payload a row carries: connection
 * fields, DepArr, DateTime or Search. The create factory builds the non-connection rows and fills
 * only the payload that matches the type. writeToParcel and createFromParcel must handle the same
 * fields in the same order. Each nullable value is preceded by a 0/1 presence int, and the nested
 * DepArr, DateTime and Search types follow the same scheme, written inline in the outer parcel.
 */
package de.fenranex.evag.efmobil.ui.connections.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.DisplayableStation

/**
 * Rows of every kind share this type, and fields a kind does not use keep their defaults. For
 * example, a DATE_TIME row from create has null departure and changes of 0.
 */
data class DisplayableConnectionsSearchResult(
    val type: ConnectionType = ConnectionType.CONNECTION,
    val departure: String? = null,
    val arrival: String? = null,
    val durationMin: Int? = null,
    val queryTimeSummary: String? = null,
    val queryTimeAccessibility: String? = null,
    val changes: Int = 0,
    val price: String? = null,
    val hasPassed: Boolean = false,
    val departureDelayMin: Int? = null,
    val arrivalDelayMin: Int? = null,
    val message: Message? = null,
    val connectionDetail: DisplayableConnectionDetail? = null,
    val depArr: DepArr? = null,
    val dateTime: DateTime? = null,
    val search: Search? = null,
    val isError: Boolean = false,
    val isMobilityFriendly: Boolean? = null,
) : Parcelable {
    /**
     * This value is parceled by its name and read back with valueOf, so renaming a constant makes
     * reading a parcel that holds the old name throw IllegalArgumentException.
     */
    enum class ConnectionType {
        START_END,
        DATE_TIME,
        SEARCH,
        CONNECTION,
        INITIAL,
        FUTURE,
        PAST,
        NONE,
        EMPTY_ERROR
    }

    /**
     * Each message kind carries a drawable resource for its icon. Like ConnectionType, it is
     * parceled by name.
     */
    enum class Message(
        @DrawableRes val icon: Int
    ) {
        Cancelled(R.drawable.ic_messages_cancelled),
        Other(R.drawable.ic_info),
    }

    fun getDepartureText(): String? {
        // A non-null delay is appended with a plus sign, so a departure of "12:05" with a delay of
        // 3 gives "12:05 +3". Only null falls back to the bare time, so a delay of 0 still yields
        // "12:05 +0".
        return departureDelayMin?.let { "$departure +$it" } ?: departure
    }

    fun getArrivalText(): String? {
        // This builds the arrival text the same way as getDepartureText: an arrival of "13:10"
        // with a delay of 5 gives "13:10 +5".
        return arrivalDelayMin?.let { "$arrival +$it" } ?: arrival
    }

    /**
     * Besides the Parcelable creator, this companion holds the create factory for the
     * non-connection rows.
     */
    companion object CREATOR : Parcelable.Creator<DisplayableConnectionsSearchResult> {
        override fun createFromParcel(parcel: Parcel): DisplayableConnectionsSearchResult {
            // The arguments are positional and consume the parcel strictly in writeToParcel order.
            // For a nullable Int, the presence flag is read first and the value only if the flag
            // is non-zero: a durationMin of 42 was written as 1 then 42, and null was written as a
            // single 0.
            return DisplayableConnectionsSearchResult(
                parcel.readString()!!.let { ConnectionType.valueOf(it) },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readString()!!.let { Message.valueOf(it) },
                if (parcel.readInt() == 0) null else DisplayableConnectionDetail.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DepArr.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DateTime.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Search.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            )
        }

        /**
         * This returns an empty array of the requested size, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<DisplayableConnectionsSearchResult?> {
            return arrayOfNulls(size)
        }

        fun create(
            connectionType: ConnectionType,
            depArr: DepArr? = null,
            dateTime: DateTime? = null,
            search: Search? = null,
            isError: Boolean = false
        ): DisplayableConnectionsSearchResult {
            // Only the payload argument that matches the type is kept, and the rest are ignored.
            // CONNECTION, INITIAL, PAST and NONE all fall to the else branch and produce a PAST
            // row.
            return when (connectionType) {
                ConnectionType.START_END -> DisplayableConnectionsSearchResult(
                    type = ConnectionType.START_END,
                    depArr = depArr
                )

                ConnectionType.DATE_TIME -> DisplayableConnectionsSearchResult(
                    type = ConnectionType.DATE_TIME,
                    dateTime = dateTime
                )

                ConnectionType.SEARCH -> DisplayableConnectionsSearchResult(
                    type = ConnectionType.SEARCH,
                    search = search
                )

                ConnectionType.FUTURE -> DisplayableConnectionsSearchResult(type = ConnectionType.FUTURE)
                // isError is only carried over for EMPTY_ERROR rows. Other types keep the default
                // of false.
                ConnectionType.EMPTY_ERROR -> DisplayableConnectionsSearchResult(
                    type = ConnectionType.EMPTY_ERROR,
                    isError = isError
                )

                else -> DisplayableConnectionsSearchResult(type = ConnectionType.PAST)
            }
        }
    }

    /**
     * Every write here must match a read in createFromParcel in type and position. Adding,
     * removing or reordering a field on one side only shifts every value that follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(departure)
        parcel.writeString(arrival)
        // A presence flag is written first, because writeInt cannot carry null and the reader
        // needs to know whether a value follows.
        if (durationMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationMin)
        }
        parcel.writeString(queryTimeSummary)
        parcel.writeString(queryTimeAccessibility)
        parcel.writeInt(changes)
        parcel.writeString(price)
        // Non-null booleans are stored as 1 or 0. The reader treats any non-zero value as true.
        parcel.writeInt(if (hasPassed) 1 else 0)
        if (departureDelayMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(departureDelayMin)
        }
        if (arrivalDelayMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(arrivalDelayMin)
        }
        // The message is stored by its enum name, which createFromParcel passes to valueOf.
        if (message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(message.name)
        }
        // Nested objects are written inline with no length prefix, so each nested reader must
        // consume exactly what its writeToParcel produced.
        if (connectionDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            connectionDetail.writeToParcel(parcel, flags)
        }
        if (depArr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            depArr.writeToParcel(parcel, flags)
        }
        if (dateTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dateTime.writeToParcel(parcel, flags)
        }
        if (search == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            search.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isError) 1 else 0)
        // This three-state Boolean is written as a 0 for null; otherwise a 1 is written, followed
        // by 1 or 0. For example, false is written as 1 then 0.
        if (isMobilityFriendly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMobilityFriendly) 1 else 0)
        }
    }

    /**
     * This reports no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds the departure and arrival stations for a START_END row. Both flags are nullable but
     * default to false, and every field is parceled with a presence int.
     */
    data class DepArr(
        val dep: DisplayableStation?,
        val arr: DisplayableStation?,
        val isFavorite: Boolean? = false,
        val isEnabled: Boolean? = false,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<DepArr> {
            override fun createFromParcel(parcel: Parcel): DepArr {
                // The fields are read in the order dep, arr, isFavorite, isEnabled, which matches
                // writeToParcel below.
                return DepArr(
                    if (parcel.readInt() == 0) null else DisplayableStation.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else DisplayableStation.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DepArr?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each station delegates to its own writeToParcel after the presence flag, so its layout
         * has to match DisplayableStation.CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (dep == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                dep.writeToParcel(parcel, flags)
            }
            if (arr == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                arr.writeToParcel(parcel, flags)
            }
            if (isFavorite == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isFavorite) 1 else 0)
            }
            if (isEnabled == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isEnabled) 1 else 0)
            }
        }
    }

    /**
     * Holds the date and time values for a DATE_TIME row. The strings need no presence flag
     * because writeString and readString carry null themselves.
     */
    data class DateTime(
        val date: String?,
        val time: String?,
        val isDeparture: Boolean = false
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<DateTime> {
            override fun createFromParcel(parcel: Parcel): DateTime {
                return DateTime(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DateTime?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here is date, time, isDeparture, which the creator above reads back
         * positionally.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(date)
            parcel.writeString(time)
            parcel.writeInt(if (isDeparture) 1 else 0)
        }
    }

    /**
     * Holds two flags for a SEARCH row. Both are non-null, so each is written as a plain 1 or 0
     * without a presence prefix.
     */
    data class Search(
        val isEnabled: Boolean = false,
        val isDeepLink: Boolean = false
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Search> {
            override fun createFromParcel(parcel: Parcel): Search {
                return Search(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Search?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isEnabled) 1 else 0)
            parcel.writeInt(if (isDeepLink) 1 else 0)
        }
    }
}
