/*
 * Copies dashboard news entries from the API response into a parcelable UI data class, one entry
 * or the whole result list at once, and builds a placeholder entry with id "EMPTY" and blank
 * title, text, image and url.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import android.os.Parcelable

import de.fenranex.evag.efmobil.api.models.DashboardNewsResponse

import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayableDashboardNews(
        val id: String,
        val title: String? = null,
        val text: String? = null,
        val image: String? = null,
        val url: String? = null
) : Parcelable {

    companion object {
        fun createList(newsResponse: DashboardNewsResponse): List<DisplayableDashboardNews> {
            // Throws NullPointerException if the response's result is null; an empty result gives
            // an empty list.
            return newsResponse.result!!.map { create(it) }
        }

        fun create(news: DashboardNewsResponse.News): DisplayableDashboardNews {
            return DisplayableDashboardNews(
                news.id,
                news.title,
                news.text,
                news.image,
                news.url
            )
        }

        fun createEmpty(): DisplayableDashboardNews {
            return DisplayableDashboardNews(
                "EMPTY",
                "",
                "",
                "",
                ""
            )
        }
    }
}
