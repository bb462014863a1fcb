package de.fenranex.evag.efmobil.ui.dashboard

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/**
 * Drag state of a reorderable LazyColumn. A drag starts on the visible item under the finger and
 * swaps it with each neighbour it is dragged across, reporting every swap to [onSwap]. Nothing
 * happens while not [enabled].
 */
class DragDropState(
    val state: LazyListState,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val onSwap: (Int, Int) -> Unit
) {
    private var draggedDistance by mutableFloatStateOf(0f)
    private var initiallyDraggedElement by mutableStateOf<LazyListItemInfo?>(null)

    var currentIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    private val currentElement: LazyListItemInfo?
        get() = currentIndexOfDraggedItem?.let { state.getVisibleItemInfoFor(absoluteIndex = it) }

    /**
     * How far the dragged item is from its current slot, in pixels; 0 while nothing is dragged.
     */
    val draggingItemOffset: Float
        get() = currentElement
            ?.let { item -> (initiallyDraggedElement?.offset ?: 0) + draggedDistance - item.offset }
            ?: 0f

    fun onDragStart(offset: Offset) {
        if (!enabled) return
        state.layoutInfo.visibleItemsInfo
            .firstOrNull { item -> offset.y.toInt() in item.offset..item.offsetEnd }
            ?.also {
                currentIndexOfDraggedItem = it.index
                initiallyDraggedElement = it
            }
    }

    fun onDragInterrupted() {
        draggedDistance = 0f
        currentIndexOfDraggedItem = null
        initiallyDraggedElement = null
    }

    /**
     * Items past [maxIndex] are never swapped with the dragged one.
     */
    fun onDrag(offset: Offset, maxIndex: Int) {
        val initial = initiallyDraggedElement ?: return
        draggedDistance += offset.y

        val startOffset = initial.offset + draggedDistance
        val endOffset = initial.offsetEnd + draggedDistance

        currentElement?.let { hovered ->
            state.layoutInfo.visibleItemsInfo
                .filterNot { item ->
                    item.offsetEnd < startOffset || item.offset > endOffset ||
                        hovered.index == item.index || item.index > maxIndex
                }
                .firstOrNull { item ->
                    val delta = startOffset - hovered.offset
                    if (delta > 0) endOffset > item.offsetEnd else startOffset < item.offset
                }
                ?.also { item ->
                    currentIndexOfDraggedItem?.let { current -> onSwap(current, item.index) }
                    currentIndexOfDraggedItem = item.index
                }
        }
    }

    /**
     * How far the dragged item reaches past the top (negative) or bottom (positive) edge of the
     * viewport; 0 when it lies inside.
     */
    fun checkForOverScroll(): Float {
        return initiallyDraggedElement?.let {
            val startOffset = it.offset + draggedDistance
            val endOffset = it.offsetEnd + draggedDistance
            when {
                draggedDistance > 0 -> (endOffset - state.layoutInfo.viewportEndOffset).takeIf { diff -> diff > 0 }
                draggedDistance < 0 -> (startOffset - state.layoutInfo.viewportStartOffset).takeIf { diff -> diff < 0 }
                else -> null
            }
        } ?: 0f
    }
}
