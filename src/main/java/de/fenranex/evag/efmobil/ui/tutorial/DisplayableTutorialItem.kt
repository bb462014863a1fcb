/*
 * Pairs a raw video resource with a description text and builds the fixed list of tutorial
 * entries. Being Parcelable, an item can be stored in a Bundle. The factory creates six items in a
 * fixed order. For each item it picks the German video when the language reported by LocaleUtil
 * equals Locale.GERMAN.language, and the matching _en video in every other case.
 */
package de.fenranex.evag.efmobil.ui.tutorial

import android.content.Context
import android.os.Parcelable
import androidx.annotation.RawRes

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.util.LocaleUtil

import kotlinx.parcelize.Parcelize

import java.util.Locale

@Parcelize
data class DisplayableTutorialItem(
        @RawRes val videoId: Int,
        val description: String
) : Parcelable {

    companion object {
        /**
         * Returns a new mutable ArrayList on each call. The video follows
         * LocaleUtil.getSystemLanguage(), checked again for each item, while the description comes
         * from the Context's resources. The two are therefore chosen independently.
         */
        fun createTutorialItems(context: Context) = arrayListOf(
                DisplayableTutorialItem(
                        if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
                            // For example, a reported language of "de" selects
                            // favoritenhaltestellen. "en", "fr" or any other value falls through
                            // to favoritenhaltestellen_en.
                            R.raw.favoritenhaltestellen
                        } else {
                            R.raw.favoritenhaltestellen_en
                        },
                        context.getString(R.string.tutorial_description_set_favorit)
                ),
                DisplayableTutorialItem(
                        if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
                            R.raw.favoritensuche
                        } else {
                            R.raw.favoritensuche_en
                        },
                        context.getString(R.string.tutorial_description_set_favorit_search)

                ),
                DisplayableTutorialItem(
                        if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
                            R.raw.linieaufklappen
                        } else {
                            R.raw.linieaufklappen_en
                        },
                        context.getString(R.string.tutorial_description_line_expand)
                ),
                DisplayableTutorialItem(
                        if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
                            R.raw.favoritenverbindung
                        } else {
                            R.raw.favoritenverbindung_en
                        },
                        context.getString(R.string.tutorial_description_set_favorit_connection)
                ),
                DisplayableTutorialItem(
                        if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
                            R.raw.favoritenlisten
                        } else {
                            R.raw.favoritenlisten_en
                        },
                        context.getString(R.string.tutorial_description_edit_favorit)
                ),
                DisplayableTutorialItem(
                        if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) {
                            R.raw.abowechsel
                        } else {
                            R.raw.abowechsel_en
                        },
                        context.getString(R.string.tutorial_description_abo)
                )
        )
    }
}
