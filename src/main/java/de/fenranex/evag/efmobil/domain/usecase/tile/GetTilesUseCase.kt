/*
 * Contract for loading and storing the list of dashboard tiles.
 */
package de.fenranex.evag.efmobil.domain.usecase.tile

import de.fenranex.evag.efmobil.ui.dashboard.dto.Tile

interface GetTilesUseCase {
    fun getTiles(): List<Tile>
    fun saveTiles(data: List<Tile>)
}
