/*
 * Represents one short-term news report as an unread flag, display text, display time and optional
 * creation timestamp. fromParseObject builds it from a Parse record: it marks it unread against
 * the last-read date, picks German or English text by system language and turns the creation date
 * into a relative or absolute time string. The same fields travel through Parcel for Android
 * components and through kotlinx.serialization, where createdAt needs a contextual serializer.
 */
package de.fenranex.evag.efmobil.ui.news.shortterm

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.parse.ParseObject
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.util.LocaleUtil
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ShortTermReport(
    var isUnread: Boolean,
    override val description: String,
    override val time: String,
    @Contextual val createdAt: LocalDateTime? = null
) : BaseDisplayableReport(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel exactly; the Boolean goes as 1 or
     * 0 because it is written as an int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isUnread) 1 else 0)
        writeString(description)
        writeString(time)
        writeSerializable(createdAt)
    }

    class Creator : Parcelable.Creator<ShortTermReport> {
        override fun createFromParcel(parcel: Parcel) = ShortTermReport(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as LocalDateTime?
        )

        override fun newArray(size: Int): Array<ShortTermReport?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortTermReport> = Creator()

        /**
         * Sample reports with fixed time strings and no createdAt.
         */
        fun previewNews(): List<ShortTermReport> {
            return listOf(
                    ShortTermReport(true, "Update: Lines are all functional.", "21.11.1988 11:42"),
                    ShortTermReport(true, "Update1: There are no issues.", "22.11.1999 12:42"),
                    ShortTermReport(true, "Update3: Damaged road.", "23.11.2000 14:43")
            )
        }

        fun fromParseObject(
            obj: ParseObject,
            lastReadDate: LocalDateTime?,
            context: Context
        ): ShortTermReport {
            // The record must hold a Date under this key, or the cast throws.
            val reportCreatedAt = (obj["tweetCreatedAt"] as Date).toInstant()
                    .atZone(ZoneId.systemDefault()).toLocalDateTime()
            // With no last-read date every report counts as unread; a report created exactly at
            // lastReadDate counts as read, since isBefore is strict.
            val isUnread = if (lastReadDate != null) {
                lastReadDate.isBefore(reportCreatedAt)
            } else {
                true
            }

            // Missing text in the chosen language yields an empty description.
            val info = if (LocaleUtil.systemLanguage == java.util.Locale.GERMAN.language) {
                obj.getString("info") ?: ""
            } else {
                obj.getString("info_english") ?: ""
            }
            return ShortTermReport(
                    isUnread,
                    info,
                    formatDateToTimeString(obj.getDate("tweetCreatedAt") ?: Date(), context),
                    reportCreatedAt
            )
        }

        private fun formatDateToTimeString(date: Date, context: Context): String {
            val calendar = Calendar.getInstance()
            // Elapsed minutes as a float, e.g. 90 minutes gives 1.5 hours.
            val difference = (calendar.timeInMillis - date.time).toFloat() / (60 * 1000)
            val differenceInHours = difference / 60
            return when {
                // 30 minutes gives 0.5 hours and shows "30" minutes; a future date gives a
                // negative difference and also lands here.
                differenceInHours < 1 -> {
                    context.getString(R.string.minutes_ago, difference.roundToInt())
                }
                // 90 minutes rounds 1.5 up to 2 hours.
                differenceInHours < 24 -> {
                    context.getString(R.string.hours_ago, differenceInHours.roundToInt())
                }
                else -> {
                    // From 24 hours on, the absolute date and time is shown instead.
                    SimpleDateFormat(
                            "dd.MM.yyyy HH:mm",
                            java.util.Locale.GERMAN
                    ).format(date)
                }
            }
        }
    }
}
