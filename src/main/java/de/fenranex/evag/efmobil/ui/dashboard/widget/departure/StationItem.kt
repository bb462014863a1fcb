/*
 * Draws one nearby-station row: a map icon, the station name, its distance and a star showing
 * whether it is a favorite. getStationName builds the label text and calculateDistance formats the
 * distance. Both texts share one style, whose color follows the system dark theme.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget.departure

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import kotlin.math.roundToInt

@Composable
fun StationItem(station: DisplayableNearByStation = DisplayableNearByStation.getSampleStations().first()) {
    val textColor = colorResource(
        id = if (isSystemInDarkTheme()) {
            R.color.evagClearWhite
        } else {
            R.color.evagAnthracite100
        },
    )

    // The font family and text style are rebuilt on every recomposition, since nothing here
    // remembers them.
    val fontFamily = FontFamily(Font(R.font.brauer_regular_font))

    val textStyle =
        TextStyle(
            color = textColor,
            fontSize = 17.sp,
            fontFamily = fontFamily,
            platformStyle = PlatformTextStyle(includeFontPadding = true),
        )

    // The empty clearAndSetSemantics block removes the semantics of every child, so accessibility
    // services see neither the texts nor the icons.
    Row(
        modifier = Modifier
            .clearAndSetSemantics { }
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_station_map_small),
            contentDescription = "",
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the name all width the other children leave. A long name is therefore
        // cut to one line with an ellipsis, while the distance and the star keep their full size.
        Text(
            modifier = Modifier
                .padding(end = 12.dp)
                .weight(1f),
            text = getStationName(station.parent, station.name),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle,
        )
        Text(
            text = calculateDistance(station.distanceFromUser),
            style = textStyle,
        )

        Spacer(modifier = Modifier.width(12.dp))

        Image(
            painter = painterResource(id = if (station.isFavorite) R.drawable.ic_star_active else R.drawable.ic_star),
            contentDescription = "",
        )
    }
}

/**
 * The parent name is only prefixed when it is non-empty and does not contain "Erfurt" in any
 * letter case. For example, parent "A" and station "B" give "A, B", while an empty parent gives
 * just "B".
 */
private fun getStationName(parentName: String, stationName: String): String {
    return if (!parentName.contains("Erfurt", true) && parentName.isNotEmpty()) {
        "$parentName, $stationName"
    } else {
        stationName
    }
}

@Suppress("MagicNumber")
fun calculateDistance(distance: Float): String {
    // The value is rounded to a whole number and shown as meters.
    val roundedDistanceToMeters = distance.roundToInt()
    // The limit is strict, so 1000 shows as "1000 m" and 1001 shows as "1.0 km".
    return if (roundedDistanceToMeters > 1000) {
        val distanceKm = (roundedDistanceToMeters / 1000.0).toFloat()
        // String.format uses the default locale, so 1460 becomes "1.5 km" or "1,5 km" depending on
        // the device.
        String.format("%.1f", distanceKm) + " km"
    } else {
        "$roundedDistanceToMeters m"
    }
}
