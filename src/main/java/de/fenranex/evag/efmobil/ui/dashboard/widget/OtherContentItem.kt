/*
 * Shows a horizontal strip of tappable option entries, each an icon above a title.
 * OtherContentItem reads the fixed list OtherData.otherDataList and hands each entry to OtherItem.
 * OtherItem wraps OtherItemContent in a transparent, rounded card and reports taps upward as the
 * entry's OtherItemType through onOtherItemClick. Default text colours switch with the system dark
 * theme.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.dashboard.dto.OtherData
import de.fenranex.evag.efmobil.ui.dashboard.dto.OtherItemType
import de.fenranex.evag.efmobil.ui.dashboard.dto.Tile

@Composable
fun OtherContentItem(
    tile: Tile = Tile(),
    textColor: Color = colorResource(
        id = if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100
    ),
    tileTextFont: FontFamily = FontFamily(Font(R.font.brauer_regular_font)),
    accentColor: Color = colorResource(id = R.color.colorAccent),
    onOtherItemClick: (otherType: OtherItemType) -> Unit = {},
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val description = stringResource(R.string.other_options_list_description)
    LazyRow(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // mergeDescendants = false keeps each card its own accessibility node, while the
                // row as a whole carries this list description.
                contentDescription = description
            }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Entries are laid out in list order, keyed by position because no key is supplied.
        val otherDataList = OtherData.otherDataList
        // Only the entry and the click callback are passed on, so each item uses its own default
        // accent and text colours.
        items(otherDataList) { item ->
            OtherItem(
                data = item,
                onOtherItemClick = onOtherItemClick
            )
        }
    }
    // Emitted as a sibling after the row, so this 14 dp gap only takes effect where the caller
    // stacks children vertically.
    Spacer(modifier = Modifier.height(14.dp))
}

@Composable
fun OtherItem(
    data: OtherData = OtherData(),
    accentColor: Color = colorResource(id = R.color.colorAccent),
    textColor: Color = colorResource(
        id = if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100
    ),
    onOtherItemClick: (otherType: OtherItemType) -> Unit = {},
) {
    // data.text is a string resource id, so the title is resolved first and then inserted into the
    // button description template.
    val description = stringResource(R.string.ticket_button_description, stringResource(data.text))
    // The clip comes before clickable, so the press ripple is confined to the 12 dp rounded
    // corners of the 85 dp wide card.
    Card(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                contentDescription = description
            }
            .width(85.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onOtherItemClick(data.type) },
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        OtherItemContent(data, textColor)
    }

    // The last entry gets no divider after it
    if (data.type != OtherItemType.RATE_APP) {
        // The divider is 60 dp tall with 14 dp of padding at top and bottom, so the visible line
        // is 60 − 28 = 32 dp, the same height as the icon.
        VerticalDivider(
            modifier = Modifier
                .height(60.dp)
                .padding(top = 14.dp, bottom = 14.dp),
            thickness = 1.dp,
            color = accentColor
        )
    }
}

/**
 * The icon of one entry above its title, both centred in the card.
 */
@Composable
fun OtherItemContent(data: OtherData, textColor: Color) {
    // The column fills the card's width, so horizontal centring places the icon and title in the
    // middle of the 85 dp card.
    Column(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 10.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image is marked decorative with a null description because the enclosing card
        // already describes the entry.
        Image(
            painter = painterResource(data.imageRes),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
        // Adds an 8 dp gap between the 32 dp icon and its title.
        Spacer(modifier = Modifier.height(8.dp))
        // The title uses the regular font resource and the 13 sp size set directly here, rather
        // than values passed in by the caller.
        Text(
            text = stringResource(data.text),
            color = textColor,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.brauer_regular_font)),
            textAlign = TextAlign.Center
        )
    }
}
