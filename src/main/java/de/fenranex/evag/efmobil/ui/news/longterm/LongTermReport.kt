/*
 * Turns a Parse object into a LongTermReport by sorting its line list, joining it for display and
 * picking the German or English text fields from the system language.
 */
package de.fenranex.evag.efmobil.ui.news.longterm

import com.parse.ParseObject

import de.fenranex.evag.efmobil.ui.news.shortterm.BaseDisplayableReport
import de.fenranex.evag.efmobil.util.LocaleUtil

import java.util.Locale

data class LongTermReport(
    override val description: String,
    override val time: String,
    val linesDescription: String,
    val linesArray: List<String>? = emptyList(),
    val first: String
): BaseDisplayableReport() {
    companion object {
        fun fromParseObject(obj: ParseObject): LongTermReport {
            // The lines are sorted as strings, so ["2", "10"] becomes ["10", "2"]. That gives the
            // text "10, 2" and the first line "10". A missing "lines" list leaves lines null,
            // which gives empty text, a first of "-" and a null linesArray.
            val lines = obj.getList<String>("lines")
                ?.toMutableList()
                ?.sorted()

            val linesText = lines?.joinToString(", ") ?: ""
            val first = lines?.firstOrNull() ?: "-"

            // Only a German system language reads "info" and "time". Every other language reads
            // the _english fields. A missing field becomes an empty string.
            val description = if (LocaleUtil.systemLanguage == Locale.GERMAN.language) {
                obj.getString("info") ?: ""
                } else {
                obj.getString("info_english") ?: ""
                }
            val day = if (LocaleUtil.systemLanguage == Locale.GERMAN.language) {
                obj.getString("time") ?: ""
                } else {
                obj.getString("time_english") ?: ""
                }

            return LongTermReport(
                description = description,
                time = day,
                linesDescription = linesText,
                linesArray = lines,
                first = first
            )
        }
    }
}
