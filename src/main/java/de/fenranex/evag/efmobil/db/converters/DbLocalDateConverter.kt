/*
 * Converts LocalDate column values to and from strings, passing null through unchanged in both
 * directions.
 */
package de.fenranex.evag.efmobil.db.converters

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.room.TypeConverter
import de.fenranex.evag.efmobil.util.DateConstants
import de.fenranex.evag.efmobil.util.toApiFormat
import de.fenranex.evag.efmobil.util.toLocalDate
import java.time.LocalDate

@RequiresApi(Build.VERSION_CODES.O)
class DbLocalDateConverter {
    @TypeConverter
    fun fromTimestamp(value: String?): LocalDate? =
        value?.let {
            // The stored text is parsed with TC_DATE, formatted with DATE_FORMAT and parsed again
            // by toLocalDate; text not matching TC_DATE throws DateTimeParseException.
            LocalDate.parse(it, DateConstants.TC_DATE).format(DateConstants.DATE_FORMAT).toLocalDate()
        }


    @TypeConverter
    fun dateToTimestamp(date: LocalDate?): String? =
        date?.toApiFormat()
}
