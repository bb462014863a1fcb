/*
 * Renders one connection search result into a list row. The row shows a departure-arrival time
 * string with any delay marked in colour and bold, plus the price, number of changes, an
 * accessibility icon, a formatted duration and a message icon. bind derives both the visible texts
 * and one spoken content description from the same connection fields, so the two describe the same
 * values. A row click hands the bound connection to the listener given at construction. The holder
 * keeps no state between binds beyond its binding and listener, so each bind rewrites the views it
 * sets.
 */
package de.fenranex.evag.efmobil.ui.connections.vh.connections

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionItemBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsAdapter
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.util.clickWithDebounce

class ConnectionViewHolder(
    private var binding: ConnectionItemBinding,
    private var connectionClickListener: ConnectionsAdapter.ConnectionClickListener,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(connection: DisplayableConnectionsSearchResult) {
        val context = binding.root.context
        val tv = TypedValue()
        // With resolveRefs true, tv.data holds the resolved value of the theme's
        // textColorHighlight attribute, which is then used as the colour for the delay spans.
        context.theme.resolveAttribute(R.attr.textColorHighlight, tv, true)
        var highlightColor = tv.data
        val time = "${connection.getDepartureText()}-${connection.getArrivalText()}"
        val spannableStringTime = SpannableStringBuilder(time)
        // Highlight the "+<delay>" parts of the departure and arrival times
        var end = 0
        val departureDelay = connection.departureDelayMin
        if (departureDelay != null) {
            val start = time.indexOf('+', 0)
            // The span covers the '+' and the delay digits. For example, a delay of 12 has two
            // digits, so a '+' at index 5 gives end 8, and the exclusive range 5..8 is "+12".
            end = start + departureDelay.toString().length + 1
            spannableStringTime.setSpan(
                ForegroundColorSpan(highlightColor),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
            )

            // Bold is added only when the font loads and reports a style; otherwise the delay gets
            // only the colour span.
            ResourcesCompat.getFont(context, R.font.brauer_bold_font)?.style?.let {
                val boldSpan = StyleSpan(it)
                spannableStringTime.setSpan(
                    boldSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }
        }
        val arrivalDelay = connection.arrivalDelayMin
        if (arrivalDelay != null) {
            // Starting the search at the departure span's end skips the departure '+', so the
            // arrival's own '+' is found.
            val start = time.indexOf('+', end)
            // This local end shadows the outer one, so the arrival span does not change the value
            // used above.
            val end = start + arrivalDelay.toString().length + 1

            spannableStringTime.setSpan(
                ForegroundColorSpan(highlightColor),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
            )

            ResourcesCompat.getFont(context, R.font.brauer_bold_font)?.style?.let {
                val boldSpan = StyleSpan(it)
                spannableStringTime.setSpan(
                    boldSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }
        }

        binding.textViewTime.text = spannableStringTime

        binding.textViewPrice.text = connection.price
        binding.textViewChangeoverNumber.text = connection.changes.toString()
        // A null isMobilityFriendly counts as not friendly and hides the icon.
        binding.imageViewAccessible.visibility =
            if (connection.isMobilityFriendly == true) View.VISIBLE else View.GONE

        // !! throws if the duration is null. For example, 135 minutes gives hours 2, and 135 - 120
        // = 15 remaining minutes.
        val duration = connection.durationMin!!
        val hours = duration / 60

        // With at least one hour the text uses the hour-and-minute format; below 60 minutes it
        // shows the minutes alone.
        binding.textViewDuration.text =
            if (hours > 0) {
                context.getString(
                    R.string.duration_hour_min,
                    hours,
                    duration - hours * 60,
                )
            } else {
                context.getString(R.string.duration_min, duration)
            }

        // The cancellation image is shown only when there is a message, and its icon comes from
        // that message.
        val hasMessage = (connection.message != null)
        binding.imageViewCancellation.visibility =
            if (hasMessage) View.VISIBLE else View.GONE
        if (hasMessage) {
            binding.imageViewCancellation.setImageResource(connection.message!!.icon)
        }

        // The connection captured here is the one bound now, so the listener receives the row's
        // current data.
        binding.connectionItem.clickWithDebounce {
            connectionClickListener.onClick(connection)
        }

        // When there is a delay, the spoken departure gets a pluralised delay phrase whose count
        // and argument are both the delay in minutes.
        val accessibleDep =
            if (departureDelay != null) {
                context.getString(R.string.accessibility_departure_at, connection.departure) + " " +
                    context.resources.getQuantityString(R.plurals.accessibility_delay, departureDelay, departureDelay)
            } else {
                context.getString(R.string.accessibility_departure_at, connection.departure)
            }
        val accessibleArr =
            if (arrivalDelay != null) {
                context.getString(R.string.accessibility_arrival_at, connection.arrival) + " " +
                    context.resources.getQuantityString(R.plurals.accessibility_delay, arrivalDelay, arrivalDelay)
            } else {
                context.getString(R.string.accessibility_arrival_at, connection.arrival)
            }
        // The plural form is chosen by the hour count, with hours and remaining minutes as format
        // arguments, matching the visible duration text.
        val accessibleDuration =
            if (hours > 0) {
                context.resources.getQuantityString(
                    R.plurals.accessibility_duration,
                    hours,
                    hours,
                    duration - hours * 60,
                )
            } else {
                context.getString(R.string.accessibility_duration_minutes, duration)
            }
        val accessibleChanges =
            context.resources.getQuantityString(
                R.plurals.accessibility_changes,
                connection.changes,
                connection.changes,
            )
        // A null or empty price adds an empty string, so the final description still holds the
        // surrounding spaces.
        val price =
            if (!connection.price.isNullOrEmpty()) {
                context.getString(R.string.accessibility_price_single_drive, connection.price)
            } else {
                ""
            }
        // Only the Other message adds the info phrase, and only Cancelled adds the cancelled word
        // below; any other message value adds neither.
        val messages =
            if (connection.message != null && connection.message == DisplayableConnectionsSearchResult.Message.Other) {
                context.getString(R.string.accessibility_messages_info)
            } else {
                ""
            }
        val messageCancelled =
            if (connection.message != null && connection.message == DisplayableConnectionsSearchResult.Message.Cancelled) {
                context.getString(R.string.canceled)
            } else {
                ""
            }
        // Joins departure, arrival, duration, changes, price and message texts in that order into
        // one description for screen readers.
        binding.connectionItem.contentDescription =
            "$accessibleDep $accessibleArr $accessibleDuration ${context.getString(R.string.with)} $accessibleChanges. $price $messages $messageCancelled"
    }
}
