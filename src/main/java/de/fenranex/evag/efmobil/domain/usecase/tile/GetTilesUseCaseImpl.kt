/*
 * Keeps the dashboard tile list as one JSON string in the injected shared preferences, using a
 * Moshi adapter for List<Tile> that each instance builds once. getTiles reads the DASHBOARD_TILES
 * key and returns defaultDashboardTiles when the key is missing or empty. saveTiles overwrites
 * that same key.
 */
package de.fenranex.evag.efmobil.domain.usecase.tile

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.fenranex.evag.efmobil.di.module.AppPrefs
import de.fenranex.evag.efmobil.ui.dashboard.dto.Tile
import de.fenranex.evag.efmobil.ui.dashboard.dto.defaultDashboardTiles
import de.fenranex.evag.efmobil.util.PrefConstants
import javax.inject.Inject

class GetTilesUseCaseImpl @Inject constructor(@AppPrefs val preferences: SharedPreferences) :
    GetTilesUseCase {

    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    private val listType = Types.newParameterizedType(List::class.java, Tile::class.java)

    private val adapter: JsonAdapter<List<Tile>> = moshi.adapter(listType)

    override fun getTiles(): List<Tile> {
        val str = preferences.getString(PrefConstants.DASHBOARD_TILES, null)
        return if (!str.isNullOrEmpty()) {
            // The !! throws a NullPointerException if the stored text is the JSON literal null,
            // and malformed JSON makes fromJson throw.
            adapter.fromJson(str)!!
        } else defaultDashboardTiles
    }

    override fun saveTiles(data: List<Tile>) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getTiles call right after this one already returns the new list.
        preferences
            .edit()
            .putString(PrefConstants.DASHBOARD_TILES, adapter.toJson(data))
            .apply()
    }
}
