/*
 * Turns API messages into a display model: it maps the numeric category to an enum constant that
 * carries an icon, and fills in defaults for missing fields. Instances can also be passed through
 * Android Parcels. writeToParcel and CREATOR must keep the same field order: category name,
 * priority, title, then text.
 */
package de.fenranex.evag.efmobil.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.ApiMessage
import kotlinx.serialization.Serializable

@Serializable
data class DisplayableMessage(
    val category: MessageCategory,
    val priority: Int,
    val title: String?,
    val text: String?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The category is stored by its enum name, not by its numeric value, so the valueOf call
        // in createFromParcel relies on the constant names staying the same.
        dest.writeString(category.name)
        dest.writeInt(priority)
        dest.writeString(title)
        dest.writeString(text)
    }

    enum class MessageCategory(val value: Int, @DrawableRes val icon: Int) {
        Delay(0, R.drawable.ic_info),
        Construction(1, R.drawable.ic_info),
        Information(2, R.drawable.ic_info),
        SEV(3, R.drawable.ic_info),
        /**
         * The numeric values skip 4 and 5, so createFrom(4) or createFrom(5) falls back to
         * Information.
         */
        Disruption(6, R.drawable.ic_info);

        companion object {
            // Unknown or missing values fall back to Information
            fun createFrom(value: Int?): MessageCategory {
               return MessageCategory.values().firstOrNull { it.value == value} ?: Information
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayableMessage> = object : Parcelable.Creator<DisplayableMessage> {
            // Reads the fields back in the order writeToParcel wrote them. The category string is
            // never null because writeToParcel always writes a name.
            override fun createFromParcel(parcel: Parcel): DisplayableMessage =
                 DisplayableMessage(
                     MessageCategory.valueOf(parcel.readString()!!),
                     parcel.readInt(),
                     parcel.readString(),
                     parcel.readString(),
                 )

            override fun newArray(size: Int): Array<DisplayableMessage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A missing priority becomes 2, and a missing title or text becomes an empty string, so
         * objects built here never hold a null title or text.
         */
        fun createFromApiObject(obj: ApiMessage): DisplayableMessage {
            return DisplayableMessage(
                category = MessageCategory.createFrom(obj.category),
                priority = obj.priority ?: 2,
                title = obj.title ?: "",
                text = obj.text ?: ""
            )
        }

        fun createList(obj: List<ApiMessage>?): List<DisplayableMessage> {
            // A null input list gives an empty list rather than null.
            return obj?.map { createFromApiObject(it) } ?: emptyList()
        }
    }
}
