/*
 * Index and offset helpers for lazy-list drag-and-drop, plus a composable that keeps one
 * DragDropState across recompositions.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Subtracts the first visible item's index from the list index, so with item 5 first on screen,
 * index 7 reads slot 2; indices off screen give null.
 */
fun LazyListState.getVisibleItemInfoFor(absoluteIndex: Int): LazyListItemInfo? {
    return this.layoutInfo.visibleItemsInfo
        .getOrNull(absoluteIndex - this.layoutInfo.visibleItemsInfo.first().index)
}

val LazyListItemInfo.offsetEnd: Int
    get() = this.offset + this.size

@Composable
fun rememberDragDropState( lazyListState: LazyListState, enabled: Boolean, onSwap: (Int, Int) -> Unit ): DragDropState {
    val coroutineScope = rememberCoroutineScope()
    // A new state is built only when the list state or enabled flag changes, so the instance keeps
    // the onSwap it was created with.
    val state = remember(lazyListState, enabled) {
        DragDropState(lazyListState, enabled, coroutineScope, onSwap)
    }
    return state
}
