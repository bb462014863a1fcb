/*
 * Shows departures in a RecyclerView capped at a visible count, followed by one load-more row that
 * reveals further departures. setTotalItems stores the full list and hands a prefix plus the
 * load-more marker to setItems, and the marker's type selects the load-more holder. A tap on that
 * row runs showMore, which widens the prefix by up to five and reports the new count through
 * OnDepartureClick; updateEnabled then hides the row once nothing is hidden. Departure rows report
 * taps through the same listener, and the click subscription lives in a CompositeDisposable
 * cleared on detach.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.departures

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.DepartureItemBinding
import de.fenranex.evag.efmobil.databinding.DepartureItemLoadMoreBinding
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.DepartureLoadMoreViewHolder
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.DepartureViewHolder
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

import java.util.concurrent.TimeUnit

class DeparturesItemAdapter(private val context: Context) : BaseAdapter<DisplayableDeparture, RecyclerView.ViewHolder>() {

    /**
     * Full departure list from setTotalItems; while it is null, canShowMore is false and showMore
     * changes nothing.
     */
    private var totalItems: ArrayList<DisplayableDeparture>? = null

    private val disposables = CompositeDisposable()

    /**
     * Current load-more subscription, kept so a rebind can remove it from disposables before
     * subscribing again.
     */
    private var loadMoreClicks: Disposable? = null

    /**
     * Ordinals serve as view type ints; onCreateViewHolder treats any value other than the DEFAULT
     * ordinal as load-more.
     */
    enum class Types {
        DEFAULT,
        LOAD_MORE
    }

    /**
     * Receives row taps and the new visible count after showMore; when null, both are dropped.
     */
    var onDepartureClick: OnDepartureClick? = null

    /**
     * Only LOAD_MORE gets the load-more layout; every other connection type uses the departure
     * layout.
     */
    override fun getItemViewType(item: DisplayableDeparture) = when (item.type) {
        DisplayableDeparture.ConnectionType.LOAD_MORE -> Types.LOAD_MORE.ordinal
        else -> Types.DEFAULT.ordinal
    }

    // items always carries the trailing load-more entry, hence the -1
    private val canShowMore get() = (totalItems?.let { it.size > items.size - 1 } ?: false)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if ( viewType == Types.DEFAULT.ordinal ) {
            val binding = DepartureItemBinding.inflate(inflater, parent, false)
            DepartureViewHolder(binding, context)
        } else {
            val binding = DepartureItemLoadMoreBinding.inflate(inflater, parent, false)
            DepartureLoadMoreViewHolder(binding)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear disposes the subscriptions but leaves the container usable, so a later bind can
        // subscribe again.
        disposables.clear()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableDeparture) {

        if ( holder is DepartureViewHolder ) {
            with (holder) {
                with(binding) {
                    // This formatted text is reused below to pick the accessibility phrase.
                    val rplTime = holder.getDepartureTime(item.timestampRealtime)
                    textViewDepartureTime.text = rplTime

                    // A realtime that differs from the scheduled timestamp gets the highlight
                    // colour and bold font; equal values get the default colour and regular font.
                    textViewDepartureTime.setTextColor(
                        if ( item.timestamp != item.timestampRealtime) {
                            holder.highlightColor()
                        } else {
                            holder.defaultColor()
                        }
                    )
                    val font = ResourcesCompat.getFont(
                        context,
                        if ( item.timestamp != item.timestampRealtime ) {
                            R.font.brauer_bold_font
                        } else {
                            R.font.brauer_regular_font
                        }
                    )
                    textViewDepartureTime.typeface = font

                    viewIconType.background = AppCompatResources.getDrawable(root.context, holder.getIcon(item.type))
                    textViewLineNumber.text = item.lineNumber

                    // The track suffix is added only for bus, tram and train, and only when the
                    // track is not blank.
                    val description = StringBuilder()
                    description.append(item.lineName)
                    if (!item.track.isNullOrBlank()) {
                        description.append(" ")
                        when(item.type) {
                            DisplayableDeparture.ConnectionType.BUS -> description.append(context.getString(R.string.bus_track, item.track))
                            DisplayableDeparture.ConnectionType.TRAM -> description.append(context.getString(R.string.track, item.track))
                            DisplayableDeparture.ConnectionType.TRAIN -> description.append(context.getString(R.string.track, item.track))
                            else -> {}
                        }
                    }
                    textViewLineName.text = description.toString()

                    holder.bindMessages(item)

                    // Set on every bind so a recycled row reports the item it currently shows.
                    layoutRoot.setOnClickListener {
                        onDepartureClick?.getDeparture(item)
                    }

                    // Only null gives empty text here, so a blank track still yields track
                    // wording, unlike the visible description, which checks isNullOrBlank.
                    val track = if (item.track != null) {
                        context.getString(R.string.accessibility_track, item.track)
                    } else {
                        ""
                    }

                    // The phrase depends on rplTime: equal to the "now" string ignoring case,
                    // containing "min", or otherwise the at-form.
                    val departure = if (rplTime.equals(context.getString(R.string.now), ignoreCase = true)) {
                        context.getString(R.string.accessibility_departure, rplTime)
                    } else if (rplTime.contains("min")) {
                        context.getString(R.string.accessibility_departure_in, rplTime)
                    } else {
                        context.getString(R.string.accessibility_departure_at, rplTime)
                    }
                    val type = when(item.type) {
                        DisplayableDeparture.ConnectionType.BUS -> context.getString(R.string.accessibility_bus)
                        DisplayableDeparture.ConnectionType.TRAM -> context.getString(R.string.accessibility_tram)
                        DisplayableDeparture.ConnectionType.TRAIN -> context.getString(R.string.accessibility_train)
                        else -> ""
                    }
                    // Parts are joined with single spaces, so an empty type or track leaves a
                    // doubled space.
                    layoutRoot.contentDescription = "$type ${context.getString(R.string.line, item.lineNumber)} ${context.getString(R.string.accessibility_direction, item.lineName)} $track $departure"
                }
            }
        } else if ( holder is DepartureLoadMoreViewHolder ) {
            with (holder) {
                with(binding) {
                    // Runs before subscribing so that a row bound when nothing is hidden shows no
                    // button.
                    updateEnabled(binding)

                    // Each bind replaces the previous subscription; the last one is released on detach.
                    // throttleFirst lets one tap per second through, so quick taps cannot expand
                    // twice. The empty error handler keeps a stream error from being rethrown as
                    // an unhandled Rx error.
                    loadMoreClicks?.let { disposables.remove(it) }
                    loadMoreClicks = viewShowMore.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe({
                        showMore()
                        updateEnabled(binding)
                    }, {}).also { disposables += it }
                }
            }
        }
    }

    /**
     * Shows at most maxVisibleItems departures plus the marker; for example, 12 items with a max
     * of 10 gives 11 entries. An empty list skips setItems, so the old rows stay while totalItems
     * becomes empty.
     */
    fun setTotalItems(newItems: ArrayList<DisplayableDeparture>, maxVisibleItems: Int) {
        this.totalItems = newItems

        val visibleItems =
            if ( newItems.isEmpty() ) {
                null
            } else if ( newItems.size > maxVisibleItems) {
                // toMutableList copies the subList view, so appending the marker leaves newItems
                // untouched.
                newItems.subList(0, maxVisibleItems).toMutableList()
            } else {
                newItems.toMutableList()
            }

        visibleItems?.let {
            it.add(DisplayableDeparture.LOAD_MORE_DEPARTURE)
            setItems(it) // load more button
        }
    }

    private fun showMore(): Boolean {
        // Returns false without changing anything when every departure is already shown.
        if ( !canShowMore ) return false

        totalItems?.let { total ->
            val rest = total.size - (items.size - 1)

            val visibleItems =
                if ( rest <= 5) {
                    // Up to five hidden entries are all revealed: 10 shown plus 3 gives subList(0,
                    // 13), the whole list.
                    total.subList(0, items.size + -1 + rest).toMutableList()
                } else {
                    // If more than five are hidden, five more are shown. For example, total 20
                    // with 10 shown gives subList(0, 15). The load-more entry is appended below.
                    total.subList(0, items.size + 4).toMutableList()
                }

            visibleItems.add(DisplayableDeparture.LOAD_MORE_DEPARTURE)
            setItems(visibleItems)
            // Reports the departure count without the marker entry.
            onDepartureClick?.getItemCount(visibleItems.size - 1)
        }

        return true
    }

    /**
     * All three views toggle together; GONE removes them from the layout once nothing is hidden.
     */
    private fun updateEnabled(binding: DepartureItemLoadMoreBinding) {
        with (binding) {
            viewShowMore.visibility = if (canShowMore) View.VISIBLE else View.GONE
            viewIconPlus.visibility = if (canShowMore) View.VISIBLE else View.GONE
            textView.visibility = if (canShowMore) View.VISIBLE else View.GONE
        }
    }
}
