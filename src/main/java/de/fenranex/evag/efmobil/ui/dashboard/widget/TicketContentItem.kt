package de.fenranex.evag.efmobil.ui.dashboard.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.dashboard.dto.TicketData
import de.fenranex.evag.efmobil.ui.dashboard.dto.TicketItemType
import de.fenranex.evag.efmobil.ui.dashboard.dto.Tile
import de.fenranex.evag.efmobil.ui.dashboard.dto.TileType

/**
 * Displays the ticket options row of the ticket dashboard tile.
 *
 * Renders a horizontally scrollable `LazyRow` of [TicketItem] cards. Each item is
 * taken from [de.fenranex.evag.efmobil.ui.dashboard.dto.TicketData.ticketDataItems].
 *
 * @param tile The [Tile] configuration for this item.
 * @param color Color; defaults to white or dark-grey based on theme.
 * @param fontFamily Typeface; defaults to Brauer regular.
 * @param onTicketItemClick Callback invoked with the [de.fenranex.evag.efmobil.ui.dashboard.dto.TicketItemType]
 *   of the tapped item.
 */
@Composable
fun TicketContentItem(
    tile: Tile = Tile(
        title = R.string.ticket,
        type = TileType.TICKET
    ),
    color: Color = colorResource(if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100),
    fontFamily: FontFamily = FontFamily(Font(R.font.brauer_regular_font)),
    onTicketItemClick: (TicketItemType) -> Unit = {}
) {
    val ticketDataItems = TicketData.getTicketDataItems()
    // Read outside the semantics block, which is not composable.
    val ticketListDescription = stringResource(R.string.ticket_list_description)
    LazyRow(
        modifier = Modifier
            .semantics(mergeDescendants = false)
            {
                // mergeDescendants = false gives the row its own description while each card stays
                // separately focusable.
                contentDescription = ticketListDescription
            }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsIndexed(ticketDataItems) { index, item ->
            TicketItem(
                ticketData = item,
                onTicketItemClick = onTicketItemClick
            )
            // Adds a 12dp gap only between cards, never after the last one, so three items get two
            // gaps on top of the SpaceEvenly spacing.
            if (index != ticketDataItems.lastIndex) {
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
    // Emitted into the caller's layout after the row, not inside it, so it adds 14dp below the row
    // only when the parent stacks children vertically.
    Spacer(modifier = Modifier.height(14.dp))
}

/**
 * A single ticket option card.
 *
 * Shows the provider image in the upper part and the ticket name on an
 * accent-colored footer bar below it. Tapping the card reports the item's type.
 *
 * @param ticketData The [TicketData] for this item.
 * @param textColor Color of the title text.
 * @param accentColor Card border and footer background color.
 * @param color Not used by the card.
 * @param boldFontFamily Font for the title text.
 * @param onTicketItemClick Callback with the [de.fenranex.evag.efmobil.ui.dashboard.dto.TicketItemType]
 *   of this card.
 */
@Composable
fun TicketItem(
    ticketData: TicketData = TicketData.getTicketDataItems().firstOrNull()!!,
    textColor: Color = colorResource(id = R.color.evagClearWhite),
    accentColor: Color = colorResource(if (isSystemInDarkTheme()) R.color.evagRedDarkmode else R.color.evagRed),
    color: Color = colorResource(if (isSystemInDarkTheme()) R.color.blackDarkmode else R.color.evagClearWhite),
    boldFontFamily: FontFamily? = FontFamily(Font(R.font.brauer_bold_font)),
    onTicketItemClick: (TicketItemType) -> Unit = {},
) {
    // The FAIRTIQ image gets a wide 52x28dp box; every other type uses a square 32x32dp one.
    val isFairTiq = ticketData.type === TicketItemType.FAIRTIQ
    val shape = RoundedCornerShape(8.dp)
    // Read here because stringResource is composable and cannot be called inside the semantics
    // block; the title is inserted into the button description.
    val ticketButtonDescription = stringResource(R.string.ticket_button_description, stringResource(ticketData.title))
    // Fixed 84x100dp size; clickable is applied after sizing, so the whole card is tappable.
    Card(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                contentDescription = ticketButtonDescription
            }
            .height(84.dp)
            .width(100.dp)
            .clickable(onClick = { onTicketItemClick(ticketData.type) }),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, accentColor),
    ) {
        // 20dp padding on each side of the 100dp card leaves 60dp, enough for the widest (52dp)
        // image.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Image(
                painter = painterResource(ticketData.image),
                contentDescription = "",
                modifier = Modifier
                    .size(
                        width = if (isFairTiq) 52.dp else 32.dp,
                        height = if (isFairTiq) 28.dp else 32.dp
                    )
            )
        }
        // Card content stacks vertically, so this gap separates the image block from the accent
        // footer.
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .background(accentColor)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Clearing the title's semantics keeps screen readers from reading it a second time,
            // since the card description already contains it. weight(1f) gives the text the
            // footer's remaining height.
            Text(
                modifier = Modifier
                    .clearAndSetSemantics { }
                    .weight(1f)
                    .wrapContentSize(unbounded = false)
                    .background(accentColor),
                text = stringResource(ticketData.title),
                color = textColor,
                fontSize = 17.sp,
                fontFamily = boldFontFamily
            )
        }
    }
}
