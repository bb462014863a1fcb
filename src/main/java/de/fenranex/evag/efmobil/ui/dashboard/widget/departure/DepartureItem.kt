/*
 * Renders one dashboard card row for a nearby station, showing either an issue notice or the
 * station's first departure with its type icon, line number, line text and time, plus any
 * messages. DepartureItem takes the first entry of station.departures and passes it to getIcon,
 * getFormattedLineText and getDepartureTime for display. It also passes that entry to
 * buildDepartureAccessibility, whose spoken text joins the station description into one
 * contentDescription on the enclosing Column. getDepartureTime turns an epoch-seconds string into
 * a relative label or a clock time through getTime, which needs a composition because it reads
 * LocalContext.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget.departure

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.Constants
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The default parameter takes the first sample station, so the function can be called with no
 * arguments.
 */
@Composable
fun DepartureItem(
    station: DisplayableNearByStation = DisplayableNearByStation.getSampleStations().first(),
) {
    val context = LocalContext.current
    val latestDeparture = station.departures?.firstOrNull()

    // Any non-null issueCode counts as an error, whatever departures holds.
    val haveErrorOrNoResponse = station.issueCode != null
    // Only a non-null empty list counts here. A null list with no issueCode renders nothing,
    // because latestDeparture is then null and the Column returns further down.
    val openDepartures = station.departures?.isEmpty() == true
    // When there is both an issue and an empty list, the issue text wins because
    // haveErrorOrNoResponse is tested first.
    val appText = if (haveErrorOrNoResponse) {
        stringResource(R.string.issue_empty_response_or_error)
    } else {
        stringResource(R.string.issue_no_departures)
    }

    val favoriteString = if (station.isFavorite) {
        context.getString(R.string.accessibility_view_header_favorite)
    } else {
        context.getString(R.string.view_header_not_favorite)
    }
    // extendedString is built here, but stationDescription below does not include it.
    val extendedString = if (station.isExtended) {
        context.getString(R.string.accessibility_card_extended)
    } else {
        context.getString(R.string.accessibility_card_not_extended)
    }
    // Without user coordinates the distance is an empty string, so the description reads "name, ,
    // favorite."
    val distance = if (station.userGeoCoord != null) calculateDistance(station.distanceFromUser) else ""
    val stationDescription = context.getString(R.string.accessibility_stop) + " " + station.name + ", " +
            distance + ", " + favoriteString + "."
    // The departure part is appended only when a first departure exists, and it ends with ". "
    // after the station sentence.
    val accessibilityText = buildString {
        append(stationDescription)
        if (latestDeparture != null) {
            append(buildDepartureAccessibility(latestDeparture))
            append(". ")
        }
    }

    // The semantics modifier gives the whole card one content description built from
    // accessibilityText.
    Column(
        modifier = Modifier.then(Modifier.semantics { contentDescription = accessibilityText })
    ) {
        // NO DEPARTURES ARE FOUND OR ERROR TO LOAD
        if (openDepartures || haveErrorOrNoResponse) {
            Text(
                text = appText,
                modifier = Modifier
                    .padding(start = 40.dp, end = 40.dp),
                color = colorResource(
                    id = if (isSystemInDarkTheme())
                        R.color.evagClearWhite
                    else
                        R.color.evagAnthracite100
                ),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.brauer_regular_font))
            )
            // Returning here leaves the notice as the only child of the Column.
            return@Column
        }

        // This guard also smart-casts latestDeparture to non-null for the rest of the block.
        if (latestDeparture == null) {
            return@Column
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // The icon has an empty content description because the Column's semantics already
            // speak the connection type.
            Image(
                painter = painterResource(id = getIcon(latestDeparture.type)),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 2.dp)
            )

            Spacer(modifier = Modifier
                .width(24.dp))

            Text(
                text = latestDeparture.lineNumber,
                style = TextStyle(
                    color = colorResource(if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.brauer_regular_font)),
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = true
                    ),
                )
            )
            Spacer(modifier = Modifier
                .width(5.5.dp))

            Image(
                painter = painterResource(id = R.drawable.ic_directions_accessibility),
                contentDescription = "",
                modifier = Modifier
                    .height(18.dp)
                    .width(21.dp)
            )

            // weight(1f) lets this text take the space left between the fixed items, and it is cut
            // with an ellipsis at one line so the time stays visible.
            Text(
                text = getFormattedLineText(latestDeparture),
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.brauer_regular_font)),
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = true
                    ),
                )
            )

            // A cancelled ride shows the cancel string instead of a time, and its realtime
            // timestamp is not parsed.
            val departureTime = if (latestDeparture.isCancelled) stringResource(R.string.ride_canceled) else getDepartureTime(latestDeparture.timestampRealtime)
            Text(
                text = departureTime,
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                style = TextStyle(
                    color = colorResource(if(latestDeparture.timestamp != latestDeparture.timestampRealtime) {
                        if (isSystemInDarkTheme()) R.color.evagRedDarkmode else R.color.evagRed
                    }else {
                        if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100
                    }),
                    fontFamily = FontFamily(
                        Font(if(latestDeparture.timestamp != latestDeparture.timestampRealtime) R.font.brauer_bold_font
                        else R.font.brauer_regular_font)
                    ),
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = true
                    ),
                )
            )
        }

        // The message row is added only for the first departure, below the main row.
        if (latestDeparture.messages.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                MessageItem(departure = latestDeparture)
            }
        }
    }
}

/**
 * Returns a drawable id, and every type other than BUS or TRAIN falls back to the tram icon.
 */
fun getIcon(type: DisplayableDeparture.ConnectionType): Int {
    return when (type) {
        DisplayableDeparture.ConnectionType.BUS -> R.drawable.ic_bus_no_padding
        DisplayableDeparture.ConnectionType.TRAIN -> R.drawable.ic_train_no_padding
        else -> R.drawable.ic_tram_no_padding
    }
}

@Composable
fun getFormattedLineText(departure: DisplayableDeparture): String {
    val context = LocalContext.current
    val formattedText = StringBuilder().apply {
        append(departure.lineName)

        // A null or blank track leaves just the line name, with no trailing space.
        if (!departure.track.isNullOrBlank()) {
            append(" ")

            // The when result is appended through also, so an unlisted type appends an empty
            // string after the space already added.
            when(departure.type) {
                DisplayableDeparture.ConnectionType.BUS ->context.getString(R.string.bus_track, departure.track)
                DisplayableDeparture.ConnectionType.TRAIN -> context.getString(R.string.track, departure.track)
                DisplayableDeparture.ConnectionType.TRAM -> context.getString(R.string.track, departure.track)
                else -> ""
            }.also { append(it) }

        }
    }
    return formattedText.toString()
}

/**
 * timestampRealtime must be decimal epoch seconds; toLong throws on anything else. Example: a
 * value 300 seconds ahead gives a diff of 300000 ms, which is passed on as 300.0 seconds.
 */
@Composable
fun getDepartureTime(timestampRealtime: String): String {
    val nowCalendar = Calendar.getInstance()
    val calendarDeparture = Calendar.getInstance()
    calendarDeparture.timeInMillis = timestampRealtime.toLong() * 1000
    val diffInMilliSeconds = (calendarDeparture.timeInMillis - nowCalendar.timeInMillis)

    // The Calendar is passed along so the clock-time branch can format the absolute departure.
    return getTime(diffInMilliSeconds.toFloat() / 1000, calendarDeparture)
}

@Composable
private fun getTime(secondsTillDeparture: Float, calendarDeparture: Calendar): String {
    val context = LocalContext.current
    val timeDepartureString: String
    // The branches are checked in order, so a value inside Constants.inMinuteRange shows the now
    // string before the minute branch is reached.
    timeDepartureString = if (secondsTillDeparture < -60.0f) {
        context.getString(R.string.past)
    } else if (Constants.inMinuteRange().contains(secondsTillDeparture)) {
        context.getString(R.string.now)
    } else if (secondsTillDeparture < 600) {
        val minutes = floor(secondsTillDeparture / 60.0f).roundToInt()
        context.getString(R.string.duration_minute, minutes)
    } else {
        // From 600 seconds on, the absolute time is shown as 24-hour HH:mm in the Calendar's
        // default time zone.
        val sdf = SimpleDateFormat("HH:mm", Locale.GERMAN)
        sdf.format(calendarDeparture.time)
    }
    return timeDepartureString
}

@Composable
fun buildDepartureAccessibility(departure: DisplayableDeparture): String {
    val context = LocalContext.current
    // baseTitle is read with stringResource while the other strings use context.getString; both
    // resolve from the same resources.
    val baseTitle = stringResource(R.string.next_departure_accessibility_text)
    val connectionType = when (departure.type) {
        DisplayableDeparture.ConnectionType.TRAIN -> context.getString(R.string.accessibility_train)
        DisplayableDeparture.ConnectionType.BUS -> context.getString(R.string.accessibility_bus)
        DisplayableDeparture.ConnectionType.TRAM -> context.getString(R.string.accessibility_tram)
        else -> context.getString(R.string.connection)
    }
    val line = context.getString(R.string.line, departure.lineNumber)
    val direction = context.getString(R.string.accessibility_direction, departure.lineName)
    // Unlike getFormattedLineText, every non-BUS type, including unknown ones, gets the generic
    // track string here.
    val track = if (!departure.track.isNullOrBlank()) {
        when (departure.type) {
            DisplayableDeparture.ConnectionType.BUS -> context.getString(R.string.bus_track, departure.track)
            else -> context.getString(R.string.track, departure.track)
        }
    } else ""

    val time = if (departure.isCancelled) {
        context.getString(R.string.ride_canceled)
    } else {
        // This reuses the visual label, so the spoken time matches what is shown on the card.
        getDepartureTime(departure.timestampRealtime)
    }

    // trim only strips the ends, so an empty track still leaves a double space between direction
    // and time.
    return "$baseTitle $connectionType $line $direction $track $time".trim()
}
