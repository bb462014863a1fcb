/*
 * Builds the info window shown for a Google Maps marker that stands for a route stop.
 * getInfoWindow decodes the marker's snippet as JSON into a DisplayableRouteStopDetail, inflates a
 * custom layout and fills in the stop name, the distance, a time label and a time.
 * getFormattedTimeText builds the time text and appends any delay in the theme's highlight colour.
 * Because getInfoWindow supplies the whole window, getInfoContents returns null.
 */
package de.fenranex.evag.efmobil.util

import android.app.Activity
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail
import kotlinx.serialization.json.Json

class StationsInfoWindow(private val activity: Activity) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? {
        // The snippet must hold JSON for DisplayableRouteStopDetail; a null snippet throws at the
        // non-null assertion, and malformed JSON makes decoding throw.
        val routeDetail = Json.decodeFromString<RouteDetail.DisplayableRouteStopDetail>(marker.snippet!!)

        // Inflate the custom layout
        val view = activity.layoutInflater.inflate(R.layout.custom_info_window_route_stop, null)

        val tvTitle = view?.findViewById<TextView>(R.id.text_view_title)
        val tvDepartureLabel = view?.findViewById<TextView>(R.id.text_view_departure_label)
        val tvDepartureTime = view?.findViewById<TextView>(R.id.text_view_departure_time)
        val tvDistance = view?.findViewById<TextView>(R.id.text_view_distance)

        val typedValue = TypedValue()
        // resolveAttribute resolves references, and the resulting data field is then used as a
        // colour int for the delay span.
        activity.theme.resolveAttribute(R.attr.textColorHighlight, typedValue, true)
        val textColorHighlightColor = typedValue.data

        tvTitle?.text = routeDetail.stopName
        tvDistance?.text = routeDetail.distanceFromUser

        // The last stop shows only an arrival time; a null arrivalTime sets the time text to null,
        // which leaves it empty.
        if (routeDetail.isLast) {
            tvDepartureLabel?.text = activity.getString(R.string.arrival_label)
            tvDepartureTime?.text = if (routeDetail.arrivalTime != null) {
                // takeIf turns a zero delay into null, so no "+0" suffix is shown; a delay of 3
                // gives "12:05 +3".
                val arrivalDelayMinutes = routeDetail.arrivalDelayMinutes.takeIf { it != 0 }
                getFormattedTimeText(routeDetail.arrivalTime!!, textColorHighlightColor, arrivalDelayMinutes?.toString())
            } else null
        } else {
            // Prefer the departure time and fall back to the arrival time.
            if (routeDetail.departureTime != null) {
                tvDepartureLabel?.text = activity.getString(R.string.departure_label)
                tvDepartureTime?.text = run {
                    val departureDelayMinutes = routeDetail.departureDelayMinutes.takeIf { it != 0 }
                    getFormattedTimeText(routeDetail.departureTime!!, textColorHighlightColor, departureDelayMinutes?.toString())
                }
            } else if (routeDetail.arrivalTime != null) {
                // This branch is reached only when departureTime is null; if both times are null,
                // neither view is set and the layout defaults stay.
                tvDepartureLabel?.text = activity.getString(R.string.arrival_label)
                tvDepartureTime?.text = run {
                    val arrivalDelayMinutes = routeDetail.arrivalDelayMinutes.takeIf { it != 0 }
                    getFormattedTimeText(routeDetail.arrivalTime!!, textColorHighlightColor, arrivalDelayMinutes?.toString())
                }
            }
        }

        // Cancellation overwrites any label and time set above, so this check must come after the
        // time branches.
        if (routeDetail.isCancelled) {
            tvDepartureLabel?.text = ""
            tvDepartureTime?.text = activity.getString(R.string.ride_canceled)
        }

        return view
    }

    private fun getFormattedTimeText(timeStr: String, highlightColor: Int, delayStr: String? = null): SpannableStringBuilder {
        // With "14:32" and "2", the result is "14:32 +2".
        val timeWithDelay = delayStr?.let { "$timeStr +$it" } ?: timeStr
        val spannable = SpannableStringBuilder(timeWithDelay)

        delayStr?.let {
            // The span runs from the end of the time to the end of the text, so for "14:32 +2" it
            // covers indices 5 to 8, including the space.
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                timeStr.length,
                timeWithDelay.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Only the typeface's style flags are applied, through a StyleSpan; if the font can't
            // be loaded, the delay stays coloured but unstyled.
            ResourcesCompat.getFont(activity, R.font.brauer_bold_font)?.let { typeface ->
                spannable.setSpan(
                    StyleSpan(typeface.style),
                    timeStr.length,
                    timeWithDelay.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }

        return spannable
    }

    override fun getInfoContents(marker: Marker): View? {
        // Not used, getInfoWindow provides the whole window
        return null
    }
}
