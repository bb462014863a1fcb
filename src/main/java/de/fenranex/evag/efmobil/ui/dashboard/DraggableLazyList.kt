/*
 * Renders the dashboard as a scrolling column of tiles, followed by a button that switches edit
 * mode on and off. While edit mode is on, the tiles can be reordered by dragging after a long
 * press. Edit mode and the running auto-scroll job are held locally in remembered state.
 * Reordering, expansion and saving go out only through the caller's callbacks, so the caller owns
 * the tiles list and must rebuild it for any change to show. Each tile's body is picked by its
 * type, with the news and departure tiles drawn from resource data passed in.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel.Resource
import de.fenranex.evag.efmobil.ui.dashboard.dto.OtherItemType
import de.fenranex.evag.efmobil.ui.dashboard.dto.TicketItemType
import de.fenranex.evag.efmobil.ui.dashboard.dto.Tile
import de.fenranex.evag.efmobil.ui.dashboard.dto.TileType
import de.fenranex.evag.efmobil.ui.dashboard.widget.DraggableItem
import de.fenranex.evag.efmobil.ui.dashboard.widget.NewsContentItem
import de.fenranex.evag.efmobil.ui.dashboard.widget.OtherContentItem
import de.fenranex.evag.efmobil.ui.dashboard.widget.TicketContentItem
import de.fenranex.evag.efmobil.ui.dashboard.widget.TileContentLayout
import de.fenranex.evag.efmobil.ui.dashboard.widget.departure.DepartureContentItem
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.news.shortterm.ShortTermReport
import de.fenranex.evag.efmobil.ui.widget.EvagButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * With the defaults (one news tile, two default tiles, loading resources and no-op callbacks), the
 * list renders without any wiring from a caller.
 */
@Composable
fun DraggableLazyList(
    tiles: List<Tile> = listOf(
        Tile(
            R.string.reports,
            type = TileType.NEWS
        ),
        Tile(),
        Tile()
    ),
    departureTileData: Resource<List<DisplayableNearByStation>> = Resource.Loading,
    newsTileData: Resource<List<ShortTermReport>> = Resource.Loading,
    navigateToDeparturesScreen: () -> Unit = {},
    onToggle: (Int) -> Unit = {},
    toggleAll: () -> Unit = {},
    saveTiles: (Boolean) -> Unit = {},
    onTicketItemClick: (TicketItemType) -> Unit = {},
    onOtherItemClick: (OtherItemType) -> Unit = {},
    navigateToNews: () -> Unit = {},
    onMove: (Int, Int) -> Unit = { _, _ -> }
) {

    // Remembered so that it survives recomposition. Holding the auto-scroll coroutine here lets
    // drag handling skip starting a second scroll while one runs, and lets drag end or cancel stop
    // it.
    var overscrollJob by remember { mutableStateOf<Job?>(null) }
    // Kept local, so it goes back to false whenever this composable leaves the composition. It
    // gates dragging, the outer padding, the tiles' editing look and the button label.
    var isInEditMode by remember { mutableStateOf(false) }

    fun toggleEditMode() {
        isInEditMode = !isInEditMode
    }

    // This is only the target value; the padding actually applied is the spring-animated value
    // below, so toggling edit mode eases the inset between 0 and 8 dp.
    val padding = if (isInEditMode) 8.dp else 0.dp
    val dragDropListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Dragging is enabled only in edit mode. Swaps go straight to onMove, so the tiles move only
    // once the caller reorders the list it passes in.
    val dragDropState = rememberDragDropState(
        lazyListState = dragDropListState,
        enabled = isInEditMode,
        onSwap = { fromIndex, toIndex -> onMove(fromIndex, toIndex) }
    )
    val animatedPadding by animateDpAsState(
        padding, spring(), label = ""
    )

    // The label is read before the toggle, so it shows "done" while editing and "edit" otherwise.
    val buttonText = stringResource(id = if (isInEditMode) R.string.done_text else R.string.edit_home_text)
    val tileContentDescription = stringResource(id = R.string.tile_content_description)
    val allContentVisibleText = stringResource(id = R.string.all_content_visible)
    val tapToExpandText = stringResource(id = R.string.tap_to_expand)

    // The pointerInput key is dragDropState, so the gesture detector restarts whenever a different
    // state object is supplied.
    LazyColumn(modifier = Modifier
        .padding(animatedPadding)
        .wrapContentHeight()
        .pointerInput(dragDropState) {
            // Both ending and cancelling a drag reset the drag state and stop any auto-scroll, so
            // the list never keeps scrolling after the finger lifts. The last valid index,
            // tiles.size - 1, is passed to onDrag so that the trailing button item is never a drop
            // target.
            detectDragGesturesAfterLongPress(
                onDragStart = { offset -> dragDropState.onDragStart(offset) },
                onDragEnd = {
                    dragDropState.onDragInterrupted()
                    overscrollJob?.cancel()
                },
                onDragCancel = {
                    dragDropState.onDragInterrupted()
                    overscrollJob?.cancel()
                },
                onDrag = { change, offset ->
                    change.consume()
                    dragDropState.onDrag(offset, tiles.size - 1)

                    // Let a running overscroll animation finish before starting another one
                    if (overscrollJob?.isActive == true) return@detectDragGesturesAfterLongPress

                    dragDropState
                        .checkForOverScroll()
                        .takeIf { it != 0f }
                        ?.let {
                            // A non-zero amount from checkForOverScroll is scaled by 1.3; for
                            // example, 40f scrolls 52 px, with FastOutLinearIn easing. When the
                            // amount is zero, the elvis branch runs and the stored job is
                            // cancelled.
                            overscrollJob = coroutineScope.launch {
                                dragDropState.state.animateScrollBy(
                                    it * 1.3f,
                                    tween(easing = FastOutLinearInEasing)
                                )
                            }
                        }
                        ?: run { overscrollJob?.cancel() }
                }
            )
        },
        state = dragDropListState,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = {
            itemsIndexed(tiles) { index, tile ->
                DraggableItem(
                    modifier = Modifier,
                    dragDropState = dragDropState,
                    index = index,
                ) {
                    // A tile's title is a string resource id, resolved here for both the
                    // accessibility text and the layout.
                    val title = stringResource(id = tile.title)
                    // isDragging passes on the DraggableItem content parameter only in edit mode;
                    // outside edit mode it is always false.
                    TileContentLayout(
                        modifier = Modifier
                            .semantics(mergeDescendants = true) {
                                // The three parts are joined with dots. A tile that cannot toggle
                                // gets an empty third part, which leaves a trailing dot; a
                                // toggleable tile states whether it is expanded or can be tapped
                                // to expand.
                                contentDescription =
                                    "$tileContentDescription.$title.${
                                        if (tile.canToggle) {
                                            if (tile.isToggled) allContentVisibleText else tapToExpandText
                                        } else {
                                            ""
                                        }
                                    }"
                            },
                        tile = tile,
                        isExpanded = tile.isToggled,
                        isDragging = if (isInEditMode) it else false,
                        isEditing = isInEditMode,
                        onToggle = { onToggle(index) },
                    ) {
                        // The body is chosen by tile.type; the expanded state reaches the news and
                        // departure bodies, while the ticket and other bodies receive the whole
                        // tile.
                        when (tile.type) {
                            // The divider appears only when the news tile is expanded.
                            TileType.NEWS -> NewsContentItem(
                                resource = newsTileData,
                                showDivider = tile.isToggled,
                                navigateToNews = navigateToNews
                            )

                            // The departure data is a Resource, so this item must handle Loading
                            // as well as loaded data.
                            TileType.DEPARTURES -> DepartureContentItem(
                                resource = departureTileData,
                                isToggled = tile.isToggled,
                                navigateToDeparturesScreen = navigateToDeparturesScreen,
                            )

                            TileType.TICKET -> TicketContentItem(
                                tile,
                                onTicketItemClick = onTicketItemClick
                            )

                            TileType.OTHER -> OtherContentItem(tile, onOtherItemClick = onOtherItemClick)
                        }
                    }
                }
            }
            item {
                // Added outside itemsIndexed, so the button scrolls with the tiles, has no
                // DraggableItem wrapper and lies beyond the index range used for swaps.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The click order matters. toggleAll runs first, then saveTiles receives the
                    // edit state from before the flip, which is true when the user taps "done".
                    // Only after that does edit mode toggle.
                    EvagButton(
                        modifier = Modifier.defaultMinSize(
                            minWidth = 153.dp,
                            minHeight = 42.dp
                        ),
                        text = buttonText,
                        checked = isInEditMode,
                        onClick = {
                            toggleAll()
                            saveTiles(isInEditMode)
                            toggleEditMode()
                        }
                    )
                }
            }
        })


}
