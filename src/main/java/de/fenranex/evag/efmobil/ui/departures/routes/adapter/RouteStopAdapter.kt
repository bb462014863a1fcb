/*
 * Shows one route as a list that mixes stop rows and message rows, picking the row kind from each
 * item's type ordinal. Stop rows show the stop name and a time label with its delay or a cancelled
 * marker. They also get a line icon chosen by comparing each stop's delayed real time with the
 * current clock across every stop in the list, a debounced click handler and a spoken description.
 * The two time helpers in the companion feed both the label and the icon logic. Message rows show
 * a category icon and the message text.
 */
package de.fenranex.evag.efmobil.ui.departures.routes.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.RouteMessageItemBinding
import de.fenranex.evag.efmobil.databinding.RouteStopItemBinding
import de.fenranex.evag.efmobil.ui.models.DisplayableMessage
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.DateConstants

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Reads and filters the inherited items list on every bind, so each stop row's icon depends on the
 * state of all the other stops at bind time.
 */
class RouteStopAdapter(
    private val context: Context,
    private val onStopClickListener: OnStopClickListener
) : BaseAdapter<DisplayableRouteItem, RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Truncated to seconds so it lines up with realDepartureTime, which is also truncated to
         * seconds; equality between the two is what yields the CURRENT stop type.
         */
        fun currentTime(): ZonedDateTime {
            return ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        }

        /**
         * Takes the real departure epoch second, or the real arrival when there is no departure,
         * and throws if both are null. The result is truncated to minutes because it is only
         * formatted for display.
         */
        fun departureTime(item: DisplayableRouteStop): ZonedDateTime {
            return ZonedDateTime.ofInstant(
                 Instant.ofEpochSecond(item.departureRealTime?:item.arrivalRealtime!!),
                 ZoneId.systemDefault()
             ).truncatedTo(ChronoUnit.MINUTES)
        }

        /**
         * Adds the departure delay when it is positive, otherwise the arrival delay. For example,
         * departureRealTime 1000, departure delay 0 and arrival delay 2 give 1000 + 120 = 1120
         * seconds. This time, not the displayed one, decides whether a stop is passed.
         */
        fun realDepartureTime(item: DisplayableRouteStop): ZonedDateTime {
            val departureDelayed = item.departureDelayMinutes > 0
            return ZonedDateTime.ofInstant(
                Instant.ofEpochSecond(item.departureRealTime?:item.arrivalRealtime!!).plus(if (departureDelayed) item.departureDelayMinutes.toLong() else item.arrivalDelayMinutes.toLong(), ChronoUnit.MINUTES),
                ZoneId.systemDefault()
            ).truncatedTo(ChronoUnit.SECONDS)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the RouteStop ordinal gets a stop holder; every other view type is treated as a
        // message row.
        return if (viewType == DisplayableRouteItem.RouteItemType.RouteStop.ordinal) {
            RouteStopViewHolder(
                RouteStopItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                context
            )
        } else {
            RouteMessageViewHolder(
                RouteMessageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), context
            )
        }
    }

    /**
     * A stop row whose item has no stop is not bound, and a message row throws if the item's
     * message is null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableRouteItem) {
        if (holder is RouteStopViewHolder) {
            val stop = item.stop
            if (stop != null) {
                bindRouteStop(holder, stop, indexOf(item))
            }
        } else if (holder is RouteMessageViewHolder) {
            holder.bindMessage(item.message!!)
        }
    }

    /**
     * Matches by equality of stop and message rather than identity, so the first equal item wins;
     * returns -1 when nothing matches.
     */
    override fun indexOf(element: DisplayableRouteItem): Int {
        items.forEachIndexed { index, routeItem ->
            if (routeItem.stop == element.stop && routeItem.message == element.message) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns the ordinal that onCreateViewHolder compares against.
     */
    override fun getItemViewType(item: DisplayableRouteItem): Int {
        return item.itemType.ordinal
    }

    private fun bindRouteStop(holder: RouteStopViewHolder, stop: DisplayableRouteStop, itemIndex: Int) {
        val binding = holder.binding
        // Stop-only view of items; indexes taken from it differ from adapter indexes whenever
        // messages are present.
        val stops = items.mapNotNull { if (it.itemType == DisplayableRouteItem.RouteItemType.RouteStop) it else null }

        val noDepartingOnThisStop = stop.departureTime == null
        val departureDelayed = stop.departureDelayMinutes > 0
        val arrivalDelayed = stop.arrivalDelayMinutes > 0

        // isBefore is checked first, so a stop already past is BEFORE even if the clock has moved
        // on.
        val stopType = RouteStopType.create(realDepartureTime(stop) < currentTime(), realDepartureTime(stop) == currentTime())

        // True only for the row at adapter position 0.
        val previousElementIsMessage = holder.adapterPosition == 0
        // An index into the full items list, which makes it comparable with itemIndex.
        val lastStopIndex = items.indexOfLast { it.itemType == DisplayableRouteItem.RouteItemType.RouteStop }
        val nextStopIsLast = itemIndex == lastStopIndex
        // An index into the stop-only list, or -1 when no stop's real time is past.
        val lastActiveElement = stops.indexOfLast { realDepartureTime(it.stop!!) < currentTime() }
        // True when every stop is cancelled or past, and also true for an empty list.
        val lastElementIsPassed = stops.all { it.stop?.cancelled == true || realDepartureTime(it.stop!!) < currentTime() }

        val typedValue = TypedValue()
        // Resolves the theme's textColorHighlight attribute; data then holds the color int used
        // for the delay or cancellation text.
        context.theme.resolveAttribute(R.attr.textColorHighlight, typedValue, true)
        val textColor = typedValue.data


        binding.textViewName.text = stop.stopName
        // With span = 0, the color covers the whole cancellation text; the bold style is applied
        // only if the font resource loads.
        binding.textViewTime.text = if(stop.cancelled) {
            SpannedString(SpannableStringBuilder().apply {
                append("")
                val color = ForegroundColorSpan(textColor)
                val span = length
                append(context.getString(R.string.ride_canceled))

                ResourcesCompat.getFont(context, R.font.brauer_bold_font)?.let {
                    setSpan(StyleSpan(it.style), 0, context.getString(R.string.ride_canceled).length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                setSpan(color, span, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            })
        } else {
            SpannedString(SpannableStringBuilder().apply {
                append(departureTime(stop).format(DateConstants.TIME_FORMAT))
                val color = ForegroundColorSpan(textColor)
                val span = length
                // Shows the arrival delay when the stop has no scheduled departure, otherwise the
                // departure delay, and nothing when the chosen delay is not positive.
                val arrivalDelay = if (noDepartingOnThisStop && arrivalDelayed) {
                    " + ${stop.arrivalDelayMinutes}"
                } else if (!noDepartingOnThisStop && departureDelayed) " + ${stop.departureDelayMinutes}" else ""
                append(arrivalDelay)

                // For a formatted time of length L and the text " + 3", the '+' sits at index 1,
                // so bold runs from L+1 to L+4. The color span set below runs from L to the end,
                // so only the delay part is colored.
                if (arrivalDelay.isNotEmpty()) {
                    val plusIndex = arrivalDelay.indexOf('+')
                    val plusStart = departureTime(stop).format(DateConstants.TIME_FORMAT).length + plusIndex
                    val plusEnd = departureTime(stop).format(DateConstants.TIME_FORMAT).length + arrivalDelay.length
                    ResourcesCompat.getFont(context, R.font.brauer_bold_font)?.let {
                        setSpan(StyleSpan(it.style), plusStart, plusEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
                setSpan(color, span, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            })
        }


        // Each when takes its first matching branch, so the order of the conditions decides the
        // drawable.
        binding.icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.icon.resources,
                when (stopType) {
                    RouteStopType.BEFORE -> {
                        when {
                            // While any stop remains unpassed, a past stop keeps the fully "on"
                            // icon.
                            !lastElementIsPassed -> R.drawable.ic_stop_on_down_on
                            itemIndex == lastActiveElement && previousElementIsMessage -> R.drawable.ic_stop_off_down_on
                            itemIndex == lastActiveElement && !nextStopIsLast -> R.drawable.ic_stop_off_up_off_down_on
                            nextStopIsLast -> R.drawable.ic_stop_off_up_off
                            previousElementIsMessage -> R.drawable.ic_stop_off_down_off
                            // in between
                            else -> R.drawable.ic_stop_off_up_off_down_off
                        }
                    }
                    // Reached only when the real time equals the current second exactly.
                    RouteStopType.CURRENT -> {
                        when {
                            previousElementIsMessage -> R.drawable.ic_stop_on_down_on
                            nextStopIsLast -> R.drawable.ic_stop_on_up_on
                            else -> R.drawable.ic_stop_on_up_on_down_on
                        }
                    }
                    RouteStopType.AFTER -> {
                        when {
                            // Future stops draw "on" segments until every stop is passed.
                            !lastElementIsPassed -> {
                                when {
                                    previousElementIsMessage -> R.drawable.ic_stop_on_down_on
                                    !nextStopIsLast -> R.drawable.ic_stop_on_up_on_down_on
                                    else -> R.drawable.ic_stop_on_up_on
                                }
                            }
                            nextStopIsLast -> R.drawable.ic_stop_off_up_off
                            else -> R.drawable.ic_stop_off_up_off_down_off
                        }
                    }
                },
                null
            )
        )
        // Only the name text is clickable; the debounce wrapper guards against repeated taps.
        binding.textViewName.clickWithDebounce {
            onStopClickListener.onStopClick(stop)
        }

        var cancelledString: String =  if (stop.cancelled) {
             context.getString(R.string.canceled)
        } else ""
        // A scheduled departure takes priority and returns early, so the arrival branch runs only
        // when there is no departure. If both times are null, the description is left as it was.
        stop.departureTime?.let { departureTime ->
            val delayString = if(stop.departureDelayMinutes > 0){
                "$departureTime ${context.resources.getQuantityString(R.plurals.accessibility_delay, stop.departureDelayMinutes, stop.departureDelayMinutes)}"
            }
            else departureTime

            // The cancelled text is appended after a space, and the space is still added when that
            // text is empty.
            binding.root.contentDescription = "${context.getString(R.string.accessibility_route_element_departure, stop.stopName , delayString)} $cancelledString"
            return
        }

        stop.arrivalTime?.let { arrivalTime ->
            val delayString = if(stop.arrivalDelayMinutes > 0){
                "$arrivalTime ${context.resources.getQuantityString(R.plurals.accessibility_delay, stop.arrivalDelayMinutes, stop.arrivalDelayMinutes)}"
            }else arrivalTime

            binding.root.contentDescription = "${context.getString(R.string.accessibility_route_element_arrival, stop.stopName , delayString)} $cancelledString"
            return
        }
    }

    class RouteStopViewHolder(val binding: RouteStopItemBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root)

    class RouteMessageViewHolder(val binding: RouteMessageItemBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The visible text falls back to the title when the text is null or empty.
         */
        fun bindMessage(item: DisplayableMessage) {
            binding.iconImageView.setImageResource(item.category.icon)
            binding.messageTextView.text = if (item.text.isNullOrEmpty()) item.title else item.text
            binding.messageTextView.contentDescription = context.getString(R.string.accessibility_information, item.text)
        }
    }

    enum class RouteStopType {
        BEFORE,
        CURRENT,
        AFTER;

        companion object {
            /**
             * isBefore wins over isCurrent; both false gives AFTER, for example create(false,
             * false) returns AFTER.
             */
            fun create(isBefore: Boolean, isCurrent: Boolean): RouteStopType {
                return when {
                    isBefore -> BEFORE
                    isCurrent -> CURRENT
                    else -> AFTER
                }
            }
        }
    }

}
