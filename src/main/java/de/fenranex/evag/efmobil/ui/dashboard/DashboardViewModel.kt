/*
 * Holds the dashboard's state: news posted to LiveData on request, a tile list loaded once at
 * construction, and a StateFlow of nearby stations with departures built from periodicFlow. Tile
 * edits replace elements of a Compose snapshot list, so observers see each change, but nothing is
 * persisted until a save method runs. The departures upstream stays active while collected and for
 * 5 seconds after the last collector leaves.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Parcelable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.domain.usecase.departures.DeparturesUseCaseImpl
import de.fenranex.evag.efmobil.domain.usecase.tile.GetTilesUseCaseImpl
import de.fenranex.evag.efmobil.repository.NewsRepository
import de.fenranex.evag.efmobil.ui.dashboard.dto.Tile
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.periodicFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
    private val tilesUseCase: GetTilesUseCaseImpl,
    private val departuresUseCase: DeparturesUseCaseImpl
): BaseViewModel() {

    private var _dashboardNews = MutableLiveData<List<DisplayableDashboardNews>>()
    val dashboardNews: MutableLiveData<List<DisplayableDashboardNews>> = _dashboardNews

    var currentViewPagerItem: Int = 0
        private set

    fun setCurrentPagerItem(position: Int) {
        currentViewPagerItem = position
    }


    /**
     * Assigned in the init block; Kotlin runs initializers and init blocks in source order, so
     * this is set before stationsWithDeparturesState below.
     */
    var tiles: SnapshotStateList<Tile>
        private set

    private fun getDashboardTiles(): SnapshotStateList<Tile> {
        val list =  mutableStateListOf<Tile>()
        list.addAll(tilesUseCase.getTiles())
        return list
    }


    /**
     * Persists only when editing was active; otherwise edits in the list are kept in memory only.
     */
    fun saveTiles(isInEditMode: Boolean) {
        if (!isInEditMode) return
        tilesUseCase.saveTiles(tiles.toList())
    }

    /**
     * Saves unconditionally, so the current isToggled flags are stored too.
     */
    fun saveToggleState() {
        tilesUseCase.saveTiles(tiles.toList())
    }

    /**
     * Clears every tile's isToggled to false, setting each element by index so the snapshot list
     * records the change.
     */
    fun toggleAll() {
        tiles.forEachIndexed { index, item ->
            val updatedTile = item.copy(isToggled = false)
            tiles[index] = updatedTile
        }
    }

    /**
     * Position must be a valid index or the list throws; a tile with isToggled false becomes true.
     */
    fun toggleTile(position: Int) {
        val currentState = tiles[position].isToggled
        tiles[position] = tiles[position].copy(isToggled = !currentState)
    }

    init {
        tiles = getDashboardTiles()
    }




    fun getDashboardNews() {
        viewModelScope.launch {
            when(val response = newsRepository.getDashboardNews()) {
                is Resource.Success -> {
                    // A success with a null result posts one empty placeholder item, while an
                    // error posts an empty list, so observers can tell these cases apart.
                    if (response.data?.result != null) {
                        _dashboardNews.postValue(DisplayableDashboardNews.createList(response.data))
                    } else {
                        _dashboardNews.postValue(listOf(DisplayableDashboardNews.createEmpty()))
                    }
                }
                is Resource.Error -> _dashboardNews.postValue(emptyList())
                Resource.Loading -> {
                    // Do Nothing
                }
            }
        }
    }

    /**
     * Holds Loading until the first emission arrives.
     */
    val stationsWithDeparturesState: StateFlow<Resource<List<DisplayableNearByStation>>> =
        periodicFlow<Resource<List<DisplayableNearByStation>>>(30_000) {
            // getOrNull turns a failed use-case result into null, which is reported as
            // Success(emptyList()), not as an error.
            val result = departuresUseCase.getStationsWithDepartures().getOrNull()
            if (result != null && result.isNotEmpty()) {
                Resource.Success(result)
            } else {
                Resource.Success(emptyList())
            }
        }.catch {
            // Reached only when an exception is thrown in the flow; it emits Error(500) and the
            // upstream then completes.
            emit(Resource.Error(500))
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000), // wait 5s after last listener
            initialValue = Resource.Loading
        )

    /**
     * Former tile model made up of a title and an icon resource.
     */
    @Serializable
    @Parcelize
    data class OldTile(val title: Int, val icon: Int) : Parcelable

}
