/*
 * Draws a dashboard tile as a rounded, bordered card: a header row with the tile's title and an
 * optional icon, an accent-colored divider, then caller-supplied content. Each color is picked
 * from a light/dark resource pair by the system dark-theme setting, and the border and background
 * switch to anthracite tones while isDragging is true. The caller owns the expanded, dragging and
 * editing states; this layout only reads them and reports icon taps through onToggle. TilePreview
 * stacks three sample tiles in a LazyColumn for the design preview.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.dashboard.dto.Tile
import de.fenranex.evag.efmobil.ui.dashboard.dto.TileType

/**
 * The content lambda is always composed whatever isExpanded is, so the caller must hide the body
 * of a collapsed tile itself; isExpanded here only chooses the chevron direction.
 */
@Composable
fun TileContentLayout(
    modifier: Modifier,
    tile: Tile,
    isExpanded: Boolean,
    isDragging: Boolean,
    isEditing: Boolean,
    onToggle: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Each of these colors calls isSystemInDarkTheme separately, so they switch together when the
    // system theme changes.
    val accentColor = colorResource(if (isSystemInDarkTheme()) R.color.evagRedDarkmode else R.color.evagRed)
    val backgroundColor = colorResource(if (isSystemInDarkTheme()) R.color.blackDarkmode else R.color.evagClearWhite)
    val draggingBackgroundColor = colorResource(if (isSystemInDarkTheme()) R.color.evagAnthracite80 else R.color.evagAnthracite20)
    val draggingBorderColor = colorResource(if (isSystemInDarkTheme()) R.color.evagAnthracite20 else R.color.evagAnthracite80)
    val textColor = colorResource(if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100)
    val fontFamily = FontFamily(
        Font(R.font.brauer_bold_font)
    )
    // The up arrow marks an expanded tile and the down arrow a collapsed one. It is only visible
    // on NEWS and DEPARTURES tiles outside edit mode.
    val painterToggle = painterResource(if (isExpanded) R.drawable.ic_arrow_up_black else R.drawable.ic_arrow_down_black)
    val painterEdit = painterResource(R.drawable.ic_hand_edit)
    val painterDrag = painterResource(R.drawable.ic_hand_dragging)
    // tile.title holds a string resource id, resolved in the current locale.
    val title = stringResource(tile.title)
    // The padding comes before clip and border, so it forms an outer margin rather than inner
    // spacing. With no bottom padding, the gap between stacked tiles comes from each tile's 16.dp
    // top padding. Clipping before the background keeps the fill inside the rounded corners.
    Column(
        modifier = modifier
            .padding(start = 14.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, if (isDragging) draggingBorderColor else accentColor, RoundedCornerShape(16.dp))
            .background(if (isDragging) draggingBackgroundColor else backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clearAndSetSemantics with an empty block removes this title text from the
            // accessibility tree.
            Text(
                text = title,
                modifier = Modifier
                    .wrapContentSize()
                    .clearAndSetSemantics { },
                color = accentColor,
                fontSize = 17.sp,
                fontFamily = fontFamily,
            )

            // Only NEWS and DEPARTURES tiles show an icon outside edit mode. For example, a TICKET
            // tile with isEditing false shows only its title.
            if (tile.type == TileType.NEWS || tile.type == TileType.DEPARTURES) {
                // News and Departures: animated chevron on the right
                Crossfade(targetState = isEditing, label = "chevron_crossfade") { editing ->
                    Image(
                        painter = when {
                            isDragging -> painterDrag  // active drag takes visual priority.
                            editing    -> painterEdit
                            else       -> painterToggle
                        },
                        contentDescription = stringResource(R.string.toggle_content_description),
                        modifier = Modifier
                            .size(32.dp, 32.dp)
                            .clickable { if (!editing) onToggle() }, // in edit mode, don't call onToggle.
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(textColor),
                    )
                }
            } else if (isEditing) {
                // Other tiles: hand icon only while editing
                Image(
                    painter = if (isDragging) painterDrag else painterEdit,
                    contentDescription = "",
                    modifier = Modifier
                        .size(32.dp, 32.dp)
                        .clickable { onToggle() },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(textColor),
                )
            }
        }
        // The 16.dp inset on each side lines the divider up with the header's and body's
        // horizontal padding.
        HorizontalDivider(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            thickness = 1.dp,
            color = accentColor,
        )
        // This spacer separates the divider from the body. Nothing is added after the content, so
        // any bottom space must come from the content itself.
        Spacer(Modifier.size(16.dp))
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }

    }
}

/**
 * These previews show an expanded NEWS tile with an up chevron and a TICKET tile with no icon. The
 * third Tile is built from only a title and relies on Tile's default type.
 */
@Preview(showBackground = true)
@Composable
fun TilePreview() {
    LazyColumn {
        item {
            TileContentLayout(
                modifier = Modifier,
                Tile(R.string.reports, type = TileType.NEWS),
                isExpanded = true,
                isDragging = false,
                isEditing = false,
            )
        }
        item {
            TileContentLayout(
                modifier = Modifier,
                Tile(R.string.ticket, type = TileType.TICKET),
                isExpanded = false,
                isDragging = false,
                isEditing = false,
            )
        }
        item {
            TileContentLayout(
                modifier = Modifier,
                Tile(R.string.other),
                isExpanded = false,
                isDragging = false,
                isEditing = false,
            )
        }
    }
}
