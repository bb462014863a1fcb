/*
 * Wraps one lazy-list row so it follows a drag-and-drop gesture. The row whose index equals the
 * state's dragged index is lifted above its siblings and shifted by an eased fraction of the drag
 * offset. Every other row instead animates its placement as the order changes. The content lambda
 * receives the dragging flag so it can restyle itself.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import de.fenranex.evag.efmobil.ui.dashboard.DragDropState

@Composable
fun LazyItemScope.DraggableItem(
    modifier: Modifier,
    dragDropState: DragDropState,
    index: Int,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    // The offset is damped to 0.47 of the drag, so a 100 px drag targets 47 px, eased over 300 ms.
    val transition by
        animateFloatAsState(
            targetValue = dragDropState.draggingItemOffset * 0.47f,
            animationSpec = tween(300, easing = LinearOutSlowInEasing),
            label = "hover",
        )
    val dragging = dragDropState.currentIndexOfDraggedItem == index
    val draggingModifier = if (dragging) {
        // A zIndex of 1 draws the dragged row over the neighbours it overlaps.
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                translationY = transition
            }
    } else {
        // Rows not being dragged slide smoothly into their new slots when the list reorders.
        Modifier.animateItem(tween(300, easing = LinearOutSlowInEasing))
    }
    Column(
        modifier = modifier
            .then(draggingModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content(dragging)
    }
}
