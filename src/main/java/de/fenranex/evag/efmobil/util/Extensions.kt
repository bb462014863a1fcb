/*
 * Extension helpers that turn database, API and route models into display items, insert header and
 * error rows into adapter lists, convert dates and times between string formats, and wrap a few
 * Android widget, navigation and intent calls. Station mappers compute the user distance with
 * Location.distanceTo and attach it before handing the item to the display-model factories. List
 * helpers return new lists and leave the receiver untouched; the exceptions are
 * mapStopsWithDistance, which sets isLast on its elements, and move, which edits the list in
 * place. The functions share no state, and sorting helpers such as sortByDistance can be followed
 * by addTypeHeader to get grouped, headed results.
 */
package de.fenranex.evag.efmobil.util

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import com.google.android.gms.maps.model.LatLng
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.StationsResponse
import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.di.LocalCache
import de.fenranex.evag.efmobil.ui.connections.ConnectionsViewModel.SearchError
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionDetail
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableFavoriteConnection
import de.fenranex.evag.efmobil.ui.departures.nearbystations.NearByViewModel
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.DisplayableRouteStop
import de.fenranex.evag.efmobil.ui.departures.stopdepartures.NearByStationDto
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.models.DisplayableStation
import de.fenranex.evag.efmobil.ui.news.longterm.LongTermReport
import de.fenranex.evag.efmobil.ui.news.shortterm.ShortTermReport
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Maps stations to nearby items, measuring distance when a location is given. With a location, the
 * first non-favorite after the leading run of favorites is flagged: for favorites at indexes 0 and
 * 1, only the item at index 2 gets true. Without a location only index 0 is flagged.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun List<DbStationModel>.mapWithDistance(currentLocation: Location? = null): List<DisplayableNearByStation> {
    return mapIndexed { index, it ->
        val stopLocation = locationFrom(it)
        if (currentLocation != null) {
            // takeWhile counts only the unbroken favorites at the start, so a favorite placed
            // after a non-favorite does not move the flag.
            val isFirstNonFavorite = !it.isFavorite && index == takeWhile { it.isFavorite }.size
            DisplayableNearByStation.create(it, isFirstNonFavorite, currentLocation.distanceTo(stopLocation), LatLng(currentLocation.latitude, currentLocation.longitude), Constants.MAX_VISIBLE_DEPARTURES)
        } else{
            DisplayableNearByStation.create(it, index <= 0)
        }
    }
}

/**
 * Unlike mapWithDistance, every item is created with the flag set to true, and no maximum
 * departure count is passed.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun List<DbStationModel>.calculateDistance(currentLocation: Location?): List<DisplayableNearByStation> {
    return map {
        if (currentLocation != null) {
            // A throwaway Location just to reuse distanceTo; the provider string is only a label.
            val stopLocation = Location("map_provider").apply {
                latitude = it.latitude.toDouble()
                longitude = it.longitude.toDouble()
            }
            DisplayableNearByStation.create(it, true, currentLocation.distanceTo(stopLocation), LatLng(currentLocation.latitude, currentLocation.longitude))
        } else {
            DisplayableNearByStation.create(it, true)
        }
    }
}

/**
 * Maps API search results to display stations; the distance, in meters, is only attached when the
 * user location is known.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun List<StationsResponse>.mapStationWithDistance(currentLocation: Location?): List<DisplayableStation> {
    return map {
        if (currentLocation != null) {
            val stopLocation = Location("map_provider").apply {
                latitude = it.lat
                longitude = it.lon
            }
            DisplayableStation.create(it, currentLocation.distanceTo(stopLocation))
        } else {
            DisplayableStation.create(it)
        }
    }
}

/**
 * Same as mapStationWithDistance but for stored favorites, built through createFavorite so they
 * sort and group under the favorite type.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun List<DbStationModel>.mapFavoriteDbStationWithDistance(currentLocation: Location?): List<DisplayableStation> {
    return map {
        if (currentLocation != null) {
            val stopLocation = Location("map_provider").apply {
                latitude = it.latitude.toDouble()
                longitude = it.longitude.toDouble()
            }
            DisplayableStation.createFavorite(it, currentLocation.distanceTo(stopLocation))
        } else{
            DisplayableStation.createFavorite(it)
        }
    }
}

/**
 * Builds the sectioned nearby list. Empty-state and outside rows are appended at the end, a
 * favorites header is put at index 0 if any item is a favorite, then the title header goes right
 * after the last favorite.
 */
fun List<DisplayableNearByStation>.addHeaders(title: Int, isEmptyState: Boolean = false, isOutsideVmt: Boolean = false): List<DisplayableNearByStation> {
    val items = toMutableList()

    if (isEmptyState) {
        items.add(DisplayableNearByStation.createHeaderItem(R.string.nearby))
        items.add(DisplayableNearByStation.createEmptyStateItem())
    }

    if (isOutsideVmt) {
        items.add(DisplayableNearByStation.createHeaderItem(R.string.nearby))
        items.add(DisplayableNearByStation.createOutsideVmtStateItem())
    }

    if (items.any { it.isFavorite }) {
        items.add(0, DisplayableNearByStation.createHeaderItem(R.string.favorites))
    }

    // Only entries that are neither favorites, nearby-titled rows nor named "header" count, so the
    // state rows added above do not trigger a second title header.
    if (items.any { station -> !station.isFavorite && station.headerTitle != R.string.nearby && station.name != "header" }) {
        if (items.isNotEmpty()) {
            // If no element is a favorite, indexOfLast returns -1 and the title header lands at
            // position 0.
            val favoriteIndex = items.indexOfLast { it.isFavorite }
            items.add(favoriteIndex + 1, DisplayableNearByStation.createHeaderItem(title))
        }
    }

    return items
}

fun List<DisplayableNearByStation>.addResultsHeader(): List<DisplayableNearByStation> {
    val items = toMutableList()
    items.add(0, DisplayableNearByStation.createHeaderItem(R.string.results))
    return items
}

/**
 * sortedWith is stable, so items of equal type keep their order; types compare as plain strings,
 * case-sensitive.
 */
fun List<DisplayableStation>.sortByType(): List<DisplayableStation> {
    return sortedWith(Comparator { o1, o2 -> compareValues(o1.type, o2.type) })
}

// First we will show closest stop, then adresses, then poi and lastly fav
fun List<DisplayableStation>.sortByDistance(): List<DisplayableStation> {
    // Types are matched ignoring case; any item whose type is none of these four is dropped from
    // the result.
    val stops = filter { it.type.equals("stop", ignoreCase = true) }.sortedBy { it.distanceFromUser }
    val addresses = filter { it.type.equals("adr", ignoreCase = true) }.sortedBy { it.distanceFromUser }
    val pois = filter { it.type.equals("poi", ignoreCase = true) }.sortedBy { it.distanceFromUser }
    val favorites = filter { it.type.equals("favorite", ignoreCase = true) }.sortedBy { it.distanceFromUser }
    return stops + addresses + pois + favorites
}

/**
 * Splits the list into the four type groups, keeping each group's incoming order, and puts a
 * header before each non-empty group; items of other types are dropped.
 */
fun List<DisplayableStation>.addTypeHeader(): List<DisplayableStation> {
    val stops = filter { it.type.equals("stop", ignoreCase = true) }.toMutableList()
    if (stops.isNotEmpty()) {
        stops.add(0, DisplayableStation.createStopHeaderItem())
    }
    val addresses = filter { it.type.equals("adr", ignoreCase = true) }.toMutableList()
    if (addresses.isNotEmpty()) {
        addresses.add(0, DisplayableStation.createAddressHeaderItem())
    }
    val pois = filter { it.type.equals("poi", ignoreCase = true) }.toMutableList()
    if (pois.isNotEmpty()) {
        pois.add(0, DisplayableStation.createPoiHeaderItem())
    }
    val favorites = filter { it.type.equals("favorite", ignoreCase = true) }.toMutableList()
    if (favorites.isNotEmpty()) {
        favorites.add(0, DisplayableStation.createFavoriteHeaderItem())
    }
    return stops + addresses + pois + favorites
}

/**
 * Keeps only the favorite-typed items; an empty result gets no header, so it stays empty.
 */
fun List<DisplayableStation>.addFavoriteHeader(): List<DisplayableStation> {
    val filterData = filter { it.type.equals("favorite", ignoreCase = true) }.toMutableList()
    if (filterData.isNotEmpty()) {
        filterData.add(0, DisplayableStation.createFavoriteHeaderItem())
    }
    return filterData
}

/**
 * Puts a stop header and the error row at positions 0 and 1; any existing items follow from
 * position 2.
 */
fun List<DisplayableStation>.addErrorItem(activity: Activity, error: SearchError): List<DisplayableStation> {
    val errorMessage = when(error) {
        SearchError.ERROR -> activity.getString(R.string.delete_abo_error)
        SearchError.QUERY_SHORT -> activity.getString(R.string.search_query_short)
        SearchError.EMPTY -> activity.getString(R.string.no_search_results)
    }
    val errorItem = DisplayableStation.createErrorItem(errorMessage)
    val items = toMutableList()
    items.add(0, DisplayableStation.createStopHeaderItem())
    items.add(1, errorItem)
    return items
}

/**
 * Uses the cache only to turn favorites on: a cached favorite marks the stop favorite, but a stop
 * already marked favorite is never cleared.
 */
fun List<DbStationModel>.mapStopsKeepFavorites(cache: LocalCache): List<DbStationModel> {
    return map { stop ->
        val localCacheStop = cache.getStop(stop.id)
        if (localCacheStop != null && localCacheStop.isFavorite) {
            stop.copy(isFavorite = true)
        } else {
            stop
        }
    }
}

/**
 * ISO-style date such as 2000-01-31, used for API requests.
 */
fun LocalDate.toApiFormat(): String {
    return format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.GERMANY))
}

fun LocalDate.formattedDateString(): String {
    return format(DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY))
}

/**
 * Removes only the first period in the formatted text; the ignoreCase flag has no effect on a
 * period.
 */
fun LocalDate.formattedTabDateString(): String {
    return format(DateTimeFormatter.ofPattern("E, dd.MM.yyyy", Locale.GERMANY)).replaceFirst(".", "", true)
}

fun LocalTime.formattedTimeString(): String {
    return format(DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY))
}

/**
 * Compares with today in the system default time zone, so the answer can change at local midnight.
 */
fun LocalDate.isToday(): Boolean {
    return isEqual(LocalDate.now())
}

fun LocalDate.isTomorrow(): Boolean {
    return isEqual(LocalDate.now().plusDays(1))
}

/**
 * Both formatters come from DateConstants; input that does not match throws
 * DateTimeParseException.
 */
fun String.toLocalDateString(): String {
    return LocalDate.parse(this, DateConstants.TC_DATE).format(DateConstants.DATE_FORMAT)
}

fun String.toLocalDateStringFormat(): String {
    return LocalDate.parse(this, DateConstants.DATE_FORMAT).format(DateConstants.DATE_FORMAT)
}

/**
 * Expects day.month.year with two-digit day and month; any other shape throws
 * DateTimeParseException.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun String.toLocalDate(): LocalDate {
    val apiDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    return LocalDate.parse(this, apiDateFormatter)
}

@RequiresApi(Build.VERSION_CODES.O)
fun String.toLocalTime(): LocalTime {
    val apiTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    return LocalTime.parse(this, apiTimeFormatter)
}

@RequiresApi(Build.VERSION_CODES.O)
fun String.toLocalDateTime(): LocalDateTime {
    val apiDateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
    return LocalDateTime.parse(this, apiDateTimeFormatter)
}

/**
 * The parsed time has no zone, so it is read as local time in the device default zone before
 * converting to epoch milliseconds.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun String.toMillis(): Long {
    return LocalDateTime.parse(this, DateConstants.DATE_TIME_FORMAT_CONNECTIONS).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

fun String.toLocalTimeFormat(): String {
    val localDateTime = LocalDateTime.parse(this, DateConstants.DATE_TIME_FORMAT_CONNECTIONS)
    return localDateTime.format(DateConstants.TIME_FORMAT)
}

fun String.toLocalDateFormat(): String {
    val localDateTime = LocalDateTime.parse(this, DateConstants.DATE_TIME_FORMAT_CONNECTIONS)
    return localDateTime.format(DateConstants.DATE_FORMAT)
}

/**
 * Turns a dd.MM.yyyy string into midnight of that day in UTC, printed by Instant.toString as
 * yyyy-MM-ddT00:00:00Z.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun String.formatChangeDate(): String {
    val localDate = this.toLocalDate()
    val localDateTime = LocalDateTime.of(localDate, LocalTime.MIN)
    val instant = localDateTime.toInstant(ZoneOffset.UTC)
    return instant.toString()
}

/**
 * Prepends one fixed link entry to the short-term report list.
 */
fun List<ShortTermReport>.addTwitterItem(): List<ShortTermReport> {
    val items = toMutableList()
    items.add(0, ShortTermReport(false, "https://twitter.com/transit_news", "twitter"))
    return items
}

/**
 * Prepends one fixed web link entry to the long-term report list.
 */
fun List<LongTermReport>.addWebItem(): List<LongTermReport> {
    val items = toMutableList()
    items.add(0, LongTermReport("https://www.transit-operator.example/home/", "weblink", "", null, "-"))
    return items
}

/**
 * Splits a comma-separated label into name and parent. For STOP or POI the first part is the
 * parent: "A, B, C" gives name "B, C", parent "A". For any other type the last part is the parent:
 * name "A, B", parent "C". With one part, name is the whole string and parent is empty.
 */
fun String?.getParentName(type: String): Map<String, String>? {
    if(this == null){
        return null
    }
    val parentList = this.split(", ")
    var stopName = this
    var parentName = ""
    if(parentList.size >= 2) {
        // The type check is case-sensitive, so "stop" takes the other branch.
        if((type == "STOP") || ("POI" == type)) {
            stopName = parentList[1]
            for (index in 2 until parentList.size) {
                stopName += ", " + parentList[index]
            }
            parentName = parentList[0]
        } else {
            stopName = parentList[0]
            var index = 1
            // The loop joins parts 1 to size-2, leaving index at size-1, which is read as the
            // parent below.
            for (i in 1 until (parentList.size - 1)) {
                stopName += ", " + parentList[index]
                index++
            }
            parentName = parentList[index]
        }
    }
    return mapOf(
        "name" to stopName,
        "parent" to parentName
    )
}

/**
 * Marks the last stop and, when a location is known, stores a formatted distance string; stops
 * without coordinates are measured from 0.0, 0.0.
 */
fun List<RouteDetail.DisplayableRouteStopDetail>.mapStopsWithDistance(location: Location?): List<RouteDetail.DisplayableRouteStopDetail> {
    return mapIndexed { index, stop ->
        val stopLocation = Location("")
        stopLocation.latitude = stop.geoCoordinates?.lat ?: 0.0
        stopLocation.longitude = stop.geoCoordinates?.lon ?: 0.0
        if (index == this.lastIndex) {
            // This sets isLast on the incoming element itself, before any copy is made.
            stop.isLast = true
        }
        if (location != null) {
            stop.copy(distanceFromUser = calculateDistance(stopLocation, location))
        } else {
            stop
        }
    }
}

/**
 * Below 1000 meters the value stays in meters with one decimal, e.g. 850 gives "850.0 m"; from
 * 1000 up it is divided by 1000, so 1234 gives "1.2 km". String.format uses the default locale, so
 * the decimal separator may be a comma.
 */
fun calculateDistance(stopLocation: Location, userLocation: Location): String {
    val distance = String.format("%.1f", stopLocation.distanceTo(userLocation))
    val distancekm = String.format("%.1f", stopLocation.distanceTo(userLocation) / 1000)
    return if (stopLocation.distanceTo(userLocation) < 1000) {
        "${distance} m"
    } else {
        "${distancekm} km"
    }
}

/**
 * Nulls fall back to not extended and distance 0f; the maximum visible departures is always the
 * shared constant.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun DbStationModel.toDisplayableStation(
    isUiExtended: Boolean? = null,
    distanceFromUser: Float? = null,
    userCoordinates: LatLng? = null,
    departures: List<DisplayableDeparture>? = null
): DisplayableNearByStation {
    return DisplayableNearByStation.create(
        dbStop = this,
        uiIsExtended = isUiExtended ?: false,
        distanceFromUser = distanceFromUser ?: 0f,
        userGeoCoord = userCoordinates,
        maxVisible = Constants.MAX_VISIBLE_DEPARTURES,
        departures = departures
    )
}

/**
 * Measures only the departure stop's distance to the user and sorts the favorites nearest first.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun List<DbConnectionsFavoriteModel>.mapFavoriteConnectionWithDistance(currentLocation: Location): List<DisplayableFavoriteConnection> {
    return map {
        val departureLoc = locationFrom(it)
        DisplayableFavoriteConnection(
            it.departureId,
            it.departureStop,
            it.departureCity,
            it.departureLatitude,
            it.departureLongitude,
            it.arrivalId,
            it.arrivalStop,
            it.arrivalCity,
            it.arrivalLatitude,
            it.arrivalLongitude,
            departureLoc.distanceTo(currentLocation)
        )
    }.sortedBy { (_, _, _, _, _, _, _, _, _, _, departureDistanceFromUser) -> departureDistanceFromUser }
}

/**
 * reified keeps T at runtime so the is-check works; for null or another type the block is silently
 * skipped.
 */
inline fun <reified T> Any?.tryCast(block: T.() -> Unit) {
    if (this is T) {
        block()
    }
}

/**
 * Wraps a successful departure load: favorite status comes from the second station (false when
 * null), departures are sorted by realtime timestamp and the issue code is cleared.
 */
fun DisplayableNearByStation.success(departureTimes: List<DisplayableDeparture>, stationWithFavoriteStatus: DisplayableNearByStation?) = NearByViewModel.UpdatedStation(
    station = copy(
        isFavorite = stationWithFavoriteStatus?.isFavorite ?: false,
        isExtended = isExtended,
        departures = departureTimes.sortedBy { it.timestampRealtime },
        maxVisibleDepartures = if (maxVisibleDepartures <= Constants.MAX_VISIBLE_DEPARTURES) Constants.MAX_VISIBLE_DEPARTURES else maxVisibleDepartures,
        issueCode = null
    )
)

/**
 * Copies the receiver but takes isExtended from station; issueCode is 500 for an empty response
 * and 503 otherwise, and departures are emptied.
 */
fun DisplayableNearByStation.failedEmptyResponse(station: DisplayableNearByStation, isEmptyResponse: Boolean, stationWithFavoriteStatus: DisplayableNearByStation?)
    = NearByViewModel.UpdatedStation(
        station = copy(
            isFavorite = stationWithFavoriteStatus?.isFavorite ?: false,
            isExtended = station.isExtended,
            departures = arrayListOf(),
            issueCode = if (isEmptyResponse) 500 else 503
        )
    )

/**
 * Copies station rather than the receiver, always with issue code 500 and no departures.
 */
fun DisplayableNearByStation.failed(station: DisplayableNearByStation, stationWithFavoriteStatus: DisplayableNearByStation?) = NearByViewModel.UpdatedStation(
    station = station.copy(
        isFavorite = stationWithFavoriteStatus?.isFavorite ?: false,
        isExtended = station.isExtended,
        departures = arrayListOf(),
        issueCode = 500
    )
)

/**
 * Position 0 cannot be picked because isEnabled returns false for it. The selected row is drawn
 * bold with the highlight color, others regular with the normal color.
 */
fun Spinner.setAdapterFromItems(items: Array<String>) {
    val adapter = object : ArrayAdapter<String>(
        context,
        R.layout.spinner_item,
        items
    ) {
        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val dropDownView = super.getDropDownView(position, convertView, parent)
            val view = dropDownView as? TextView

            // While nothing past position 0 is selected, only the color is reset and the typeface
            // is left as the view has it.
            if (selectedItemPosition == 0) {
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorNormal, value, true)
                val color = value.data
                view?.setTextColor(color)
            } else if (position == selectedItemPosition) {
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorHighlight, value, true)
                val color = value.data
                view?.setTextColor(color)
                val font = ResourcesCompat.getFont(context, R.font.brauer_bold_font)
                view?.typeface = font
            } else {
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorNormal, value, true)
                val color = value.data
                view?.setTextColor(color)
                val font = ResourcesCompat.getFont(context, R.font.brauer_regular_font)
                view?.typeface = font
            }
            return dropDownView
        }

        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }
    }
    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
    this.adapter = adapter
}

/**
 * Same styling as setAdapterFromItems, but every row including position 0 can be selected, and no
 * special case exists for position 0.
 */
fun Spinner.setSelection(items: Array<String>) {
    val adapter = object : ArrayAdapter<String>(
        context,
        R.layout.spinner_item,
        items
    ) {
        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val dropDownView = super.getDropDownView(position, convertView, parent)
            val view = dropDownView as? TextView
            if (position == selectedItemPosition) {
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorHighlight, value, true)
                val color = value.data
                view?.setTextColor(color)
                val font = ResourcesCompat.getFont(context, R.font.brauer_bold_font)
                view?.typeface = font
            } else {
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorNormal, value, true)
                val color = value.data
                view?.setTextColor(color)
                val font = ResourcesCompat.getFont(context, R.font.brauer_regular_font)
                view?.typeface = font
            }
            return dropDownView
        }
    }

    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
    this.adapter = adapter
}

/**
 * Runs the navigation only while the controller still sits on the expected destination, so a
 * repeated tap after navigating does nothing.
 */
fun NavController.check(current: Int, navigateTo: () -> Unit) {
    if (currentDestination?.id == current) {
        navigateTo.invoke()
    }
}

/**
 * Appends the separator after every element, including the last; elements ending in "!" get a
 * single space instead. ["Go", "Now!", "x"] with ", " gives "Go, Now! x, ". An empty list gives
 * "".
 */
fun List<String>.customJoinToString(sep: String): String {
    val builder = StringBuilder()
    for (element in this) {
        builder.append(element)
        if (!element.endsWith("!"))
            builder.append(sep)
        else
            builder.append(" ")

    }
    return builder.toString()
}

fun DatePicker.formattedDate(): String {
    // DatePicker months count from 0, LocalDate months from 1, hence the +1.
    val date = LocalDate.of(this.year, this.month + 1, this.dayOfMonth)
    return date.formattedDateString()
}

fun DatePickerDialog.formattedDate(): String {
    val date = LocalDate.of(this.datePicker.year, this.datePicker.month + 1, this.datePicker.dayOfMonth)
    return date.formattedDateString()
}

fun DatePicker.date(): Date {
    // Calendar also counts months from 0, so the raw month fits; hour, minute and second stay at
    // the current time.
    val calendar = Calendar.getInstance()
    calendar.set(this.year, this.month, this.dayOfMonth)
    return calendar.time
}

fun DisplayableConnectionDetail.share(context: Context): String {
    return stringifyForShare(context)
}

/**
 * Detaches the watcher while the block edits the text, so the programmatic change does not reach
 * it, then attaches it again.
 */
fun TextView.applyWithDisabledTextWatcher(textWatcher: TextWatcher, codeBlock: TextView.() -> Unit) {
    removeTextChangedListener(textWatcher)
    codeBlock()
    addTextChangedListener(textWatcher)
}

fun Intent.canBeHandled(context: Context): Boolean {
    // API 33 and later need the ResolveInfoFlags overload; older versions take the int flag.
    val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.queryIntentActivities(this, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
    } else {
        context.packageManager.queryIntentActivities(this, PackageManager.GET_META_DATA)
    }
    return resolveInfo.isNotEmpty()
}

/**
 * Replaces any existing flags with NEW_TASK and CLEAR_TASK, so it can start from a non-Activity
 * context. Returns false without starting anything when no activity resolves the intent.
 */
fun Intent.safeStartActivity(context: Context): Boolean {
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    return if (canBeHandled(context)) {
        context.startActivity(this)
        true
    } else {
        false
    }
}

/**
 * Route stops carry no parent, so it is left empty; a missing coordinate becomes 0.0.
 */
fun DisplayableRouteStop.toNearByStationDto(): NearByStationDto {
    return NearByStationDto(
        id = stopId,
        name = stopName,
        parent = "",
        geoCoord = RouteDetail.GeoCoordinates(
            lat = geoCoord?.latitude ?: 0.0,
            lon = geoCoord?.longitude ?: 0.0,
        )
    )
}

/**
 * A missing user coordinate becomes LatLng(0.0, 0.0) rather than null.
 */
fun NearByStationDto.toNearByStation(): DisplayableNearByStation {
    return DisplayableNearByStation(
        id = id,
        name = name,
        parent = parent,
        isFavorite = isFavorite,
        isExtended = isExtended,
        departures = departures,
        userGeoCoord = LatLng(userGeoCoord?.lat ?: 0.0, userGeoCoord?.lon ?: 0.0),
        geoCoord = LatLng(geoCoord.lat, geoCoord.lon)
    )
}

/**
 * Removes first, so to is an index in the shortened list: [a, b, c, d] with move(0, 2) gives [b,
 * c, a, d]. An index out of range throws IndexOutOfBoundsException.
 */
fun <T> MutableList<T>.move(from: Int, to: Int) {
    if (from == to) {
        return
    }

    this.add(to, this.removeAt(from))
}
