/*
 * Holds one API message (category, priority, title, text) that Android can pass between components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order, with
 * each nullable Int preceded by a presence flag, so CREATOR can rebuild an equal object.
 */
package de.fenranex.evag.efmobil.api.models

import android.os.Parcel
import android.os.Parcelable

data class ApiMessage(val category: Int?,
                      val priority: Int?,
                      val title: String?,
                      val text: String?) : Parcelable {
    // Nullable ints are written with a leading presence flag (0 = null)
    constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A category of 3 is written as the ints 1 and 3, while null writes a single 0, which the
        // constructor turns back into null.
        if(category == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(category)
        }
        if(priority == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(priority)
        }
        writeString(title)
        writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiMessage> = object : Parcelable.Creator<ApiMessage> {
            override fun createFromParcel(source: Parcel): ApiMessage = ApiMessage(source)
            override fun newArray(size: Int): Array<ApiMessage?> = arrayOfNulls(size)
        }
    }
}
