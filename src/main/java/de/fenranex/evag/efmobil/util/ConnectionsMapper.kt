/*
 * Turns a connections search response into the list of display rows for the results screen, one
 * row per connection that has both a first and a last ride. mapSearchResults takes one clock
 * reading at the start and reuses it for each connection. It derives durations, delays, countdown
 * labels, change counts, price and stop details through the private helpers below. Those helpers
 * prefer realtime timestamps and fall back to scheduled ones. Scroll marker rows for earlier and
 * later results are then added around the mapped connections.
 */
package de.fenranex.evag.efmobil.util

import de.fenranex.evag.efmobil.api.models.ConnectionsResponse
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionDetail
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import java.text.NumberFormat
import java.time.LocalDateTime
import java.util.Locale
import kotlin.math.floor

/**
 * isDeparture picks whether countdowns, dates and the time bound come from the first departure or
 * the last arrival. idx is the insertion position for the PAST marker and must lie between zero
 * and the list size, or the insertion throws. A null connections list yields an empty list with no
 * markers.
 */
internal fun ConnectionsResponse.mapSearchResults(
    isDeparture: Boolean,
    canScrollForward: Boolean,
    canScrollBackward: Boolean,
    isValid: Boolean = true,
    idx: Int = 0
): List<DisplayableConnectionsSearchResult> {
    // today is a formatted string, and the label helpers compare it by string equality with the
    // ride dates, so both must use the same format.
    val today = LocalDateTime.now().format(DateConstants.DATE_FORMAT)
    val nowMs = System.currentTimeMillis()

    // Connections missing either end ride are dropped here, so the later non-null assertions on
    // firstRide and lastRide only fail when their time fields are absent.
    var connectionsList = connections?.mapNotNull { connection ->
        if (connection.firstRide == null || connection.lastRide == null) return@mapNotNull null

        // Travel time from first departure to last arrival, preferring realtime values
        val travelMinutes = ((connection.lastRide?.arrivalRealtimeMillis ?: connection.lastRide?.arrivalMillis)
            ?.let { arrival ->
                (connection.firstRide?.departureRealtimeMillis ?: connection.firstRide?.departureMillis)
                    ?.let { departure -> floor((arrival - departure) / 60000f) }
            })!!.toInt()
        // timeLeft truncates toward zero and goes negative once the bound is past; 150000 ms ahead
        // gives 2.5, shown as 2 minutes.
        val lowMs = connection.calculateLowMs(isDeparture)
        val timeLeft = ((lowMs - nowMs) / 60000f).toInt()

        val distanceLabel = connection.formatDistanceText(timeLeft, today, isDeparture)
        val timeLeftLabel = connection.formatTimeLeftText(timeLeft, today, isDeparture)
        val delayMin = connection.calculateDelay()
        val message = getMessageType(connection)
        val rides = connection.rides
        val displayableRides = rides.map { ride ->
            DisplayableConnectionDetail.DisplayableRide.create(ride)
        }
        val arrivalDate =
            if (isDeparture) connection.firstRide?.regularDepartureDate else connection.lastRide?.regularArrivalDate

        // The stop type selects how getParentName resolves the stop, and the result is read under
        // the "name" and "parent" keys. A missing entry becomes an empty string.
        val startName = connection.firstRide?.start?.let { start ->
            start.getParentName(connection.firstRide?.startType ?: "")?.get("name")
        } ?: ""
        val startParent = connection.firstRide?.start?.let { start ->
            start.getParentName(connection.firstRide?.startType ?: "")?.get("parent")
        } ?: ""
        val startLatitude = connection.firstRide?.startCoordinates?.latitude ?: 0.0
        val startLongitude = connection.firstRide?.startCoordinates?.longitude ?: 0.0
        val destinationName = connection.lastRide?.destination?.let { destination ->
            destination.getParentName(connection.lastRide?.destinationType ?: "")?.get("name")
        } ?: ""
        val destinationParent = connection.lastRide?.destination?.let { destination ->
            destination.getParentName(connection.lastRide?.destinationType ?: "")?.get("parent")
        } ?: ""
        val destinationLatitude = connection.lastRide?.destinationCoordinates?.latitude ?: 0.0
        val destinationLongitude = connection.lastRide?.destinationCoordinates?.longitude ?: 0.0
        // Falls back to startId when startExtId is null; the same pattern picks destinationExtId
        // below.
        val startExtId = connection.firstRide?.startExtId
            ?: connection.firstRide.let { ride -> if (ride != null) ride.startId else "" }
        val destinationExtId = connection.lastRide?.destinationExtId
            ?: connection.lastRide.let { ride -> if (ride != null) ride.destinationId else "" }

        val details = DisplayableConnectionDetail(
            DisplayableConnectionDetail.ConnectionDetail(
                startName,
                startParent,
                startLatitude,
                startLongitude,
                destinationName,
                destinationParent,
                destinationLatitude,
                destinationLongitude,
                "",
                arrivalDate ?: "",
                startExtId,
                destinationExtId
            ),
            displayableRides,
            connection.cancelled
        )

        val departureTime = connection.firstRide?.regularDepartureTime!!
        val arrivalTime = connection.lastRide?.regularArrivalTime!!
        val startTimeMs = connection.firstRide?.departureRealtimeMillis
            ?: connection.firstRide?.departureMillis!!
        // Uses the realtime departure when present, so a delayed connection counts as started only
        // after its actual departure.
        val started = nowMs > startTimeMs
        // Changes are non-walk rides minus one, never below zero; rides bus, walk, tram give 2
        // non-walk rides and 1 change.
        var changes = rides.count { ride ->
            ride.type != "walk"
        }
        if (changes > 0) changes--

        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY)
        // Only the first ticket of the first summary is priced. For example, 250 cents is divided
        // to 2.5 and formatted with German currency conventions; no ticket gives an empty string.
        val priceCents = connection.ticketSummary?.firstOrNull()?.tickets?.firstOrNull()?.priceCents
        val priceText = if (priceCents != null) currencyFormat.format(
            connection.ticketSummary?.firstOrNull()?.tickets?.firstOrNull()?.priceCents?.div(
                100.0
            )
        ) else ""

        val isMobilityFriendly = connection.isMobilityFriendly

        DisplayableConnectionsSearchResult(
            departure = departureTime,
            arrival = arrivalTime,
            durationMin = travelMinutes,
            queryTimeSummary = distanceLabel,
            queryTimeAccessibility = timeLeftLabel,
            changes = changes,
            price = priceText,
            hasPassed = started,
            departureDelayMin = if (delayMin != 0) delayMin else null,
            arrivalDelayMin = if (connection.calculateHighDelay() != 0) connection.calculateHighDelay() else null,
            message = message,
            connectionDetail = details,
            isMobilityFriendly = isMobilityFriendly
        )
    }?.toMutableList()

    // PAST goes at idx only when the response is valid as well as scrollable backward, while
    // FUTURE is always appended last.
    if (canScrollBackward && isValid && connectionsList != null)
        connectionsList.add(
            idx,
            DisplayableConnectionsSearchResult.create(DisplayableConnectionsSearchResult.ConnectionType.PAST)
        )
    if (canScrollForward && connectionsList != null) connectionsList.add(
        DisplayableConnectionsSearchResult.create(
            DisplayableConnectionsSearchResult.ConnectionType.FUTURE
        )
    )

    return connectionsList?.toList() ?: listOf()
}

/**
 * Maps the connection state to a message type.
 */
private fun getMessageType(connection: ConnectionsResponse.Connection): DisplayableConnectionsSearchResult.Message? {
    // Cancelled is checked first, so a fully cancelled connection with messages still maps to
    // Cancelled.
    return when {
        connection.cancelled -> DisplayableConnectionsSearchResult.Message.Cancelled
        connection.hasMessages || connection.partlyCancelled -> DisplayableConnectionsSearchResult.Message.Other
        else -> null
    }
}

/**
 * Extension function to calculate delay in minutes between scheduled and real-time departure.
 */
private fun ConnectionsResponse.Connection.calculateDelay(): Int? {
    // Returns null when no realtime departure exists, and the caller also turns zero into null.
    // Long division truncates, so 90000 ms late gives 1 minute.
    return firstRide?.departureRealtimeMillis?.let { realtime ->
        val scheduled = firstRide?.departureMillis!!
        ((realtime - scheduled) / 60000).toInt()
    }
}

/**
 * Extension function to calculate delay in minutes between scheduled and real-time arrival.
 */
private fun ConnectionsResponse.Connection.calculateHighDelay(): Int? {
    return lastRide?.arrivalRealtimeMillis?.let { realtime ->
        val scheduled = lastRide?.arrivalMillis!!
        ((realtime - scheduled) / 60000).toInt()
    }
}

/**
 * Calculates the low bound timestamp.
 */
private fun ConnectionsResponse.Connection.calculateLowMs(isDeparture: Boolean): Long {
    // This is the instant the countdown labels measure against.
    return if (isDeparture) {
        firstRide?.departureRealtimeMillis ?: firstRide?.departureMillis!!
    } else {
        lastRide?.arrivalRealtimeMillis ?: lastRide?.arrivalMillis!!
    }
}

/**
 * Formats the short relative time label, or the date if it is not today.
 */
private fun ConnectionsResponse.Connection.formatDistanceText(
    minutesLeft: Int,
    today: String,
    isDeparture: Boolean
): String {
    // Any date other than today replaces the countdown with "am" plus that date.
    val scheduledDate = if (isDeparture) firstRide?.regularDepartureDate else lastRide?.regularArrivalDate
    if (scheduledDate != today) {
        return "am $scheduledDate"
    }
    // For example, 135 minutes gives 2 hours and 15 remaining, so the label reads "in 2 h 15 min".
    val hours = minutesLeft / 60
    return if (hours > 0) {
        "in $hours h ${minutesLeft - hours * 60} min"
    } else {
        "in $minutesLeft min"
    }
}

/**
 * Formats the long relative time label, or the date if it is not today.
 */
private fun ConnectionsResponse.Connection.formatTimeLeftText(
    minutesLeft: Int,
    today: String,
    isDeparture: Boolean
): String {
    val scheduledDate = if (isDeparture) firstRide?.regularDepartureDate else lastRide?.regularArrivalDate
    if (scheduledDate != today) {
        return "am $scheduledDate"
    }
    val hours = minutesLeft / 60
    return if (hours > 0) {
        // Exactly one hour takes the singular form, so 65 minutes reads "in 1 Stunde 5 min".
        if (hours == 1) "in $hours Stunde ${minutesLeft - hours * 60} min" else "in $hours Stunden ${minutesLeft - hours * 60} min"
    } else {
        "in $minutesLeft min"
    }
}
