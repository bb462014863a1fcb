/*
 * Defines the data behind each dashboard tile as a sealed, parcelable hierarchy, so every tile
 * payload is exactly one known variant holding the list it displays.
 */
package de.fenranex.evag.efmobil.ui.dashboard.dto

import android.os.Parcelable
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.news.shortterm.ShortTermReport
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
sealed class TileData : Parcelable {
    @Parcelize
    data class DeparturesData(
        val departures: List<DisplayableNearByStation>,
    ) : TileData()

    @Parcelize
    data class NewsData(
        val news: List<ShortTermReport>,
    ) : TileData()
}
