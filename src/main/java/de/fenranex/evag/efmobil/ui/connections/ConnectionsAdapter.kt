/*
 * Shows the connection search screen as one list of DisplayableConnectionsSearchResult rows, where
 * each row's type picks one of seven view holder kinds. getItemViewType turns the row's
 * ConnectionType into its ordinal, and onCreateViewHolder turns that ordinal back into a layout
 * binding and holder. onBindViewHolder then dispatches on the holder's class and hands each holder
 * only the part of the row it displays. Every holder except the empty/error one gets the
 * ConnectionClickListener, so user actions flow back to the screen that owns the adapter.
 */
package de.fenranex.evag.efmobil.ui.connections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.ConnectionItemBinding
import de.fenranex.evag.efmobil.databinding.ConnectionItemEmptyBinding
import de.fenranex.evag.efmobil.databinding.ConnectionItemMoreBinding
import de.fenranex.evag.efmobil.databinding.ConnectionsDateTimeBinding
import de.fenranex.evag.efmobil.databinding.ConnectionsDepartureArrivalBinding
import de.fenranex.evag.efmobil.databinding.ConnectionsSearchButtonBinding
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.ui.connections.vh.connections.ConnectionViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.connections.DateTimeViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.connections.DepartureArrivalViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.connections.EmptyOrErrorViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.connections.FutureConnectionViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.connections.PastConnectionsViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.connections.SearchViewHolder

class ConnectionsAdapter(
    private val connectionClickListener: ConnectionClickListener
) : BaseAdapter<DisplayableConnectionsSearchResult, RecyclerView.ViewHolder>() {

    /**
     * Each branch inflates with attachToRoot false. The parent is passed only for layout
     * parameters, because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View types are ConnectionType ordinals on both sides, so they stay in step even if the
        // enum constants are reordered. PAST has no branch of its own and lands in else, like any
        // other unmatched ordinal.
        return when (viewType) {
            DisplayableConnectionsSearchResult.ConnectionType.START_END.ordinal -> {
                val binding = ConnectionsDepartureArrivalBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return DepartureArrivalViewHolder(binding, connectionClickListener)
            }

            DisplayableConnectionsSearchResult.ConnectionType.DATE_TIME.ordinal -> {
                val binding = ConnectionsDateTimeBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return DateTimeViewHolder(binding, connectionClickListener)
            }

            DisplayableConnectionsSearchResult.ConnectionType.SEARCH.ordinal -> {
                val binding = ConnectionsSearchButtonBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return SearchViewHolder(binding, connectionClickListener)
            }

            DisplayableConnectionsSearchResult.ConnectionType.CONNECTION.ordinal -> {
                val binding = ConnectionItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return ConnectionViewHolder(binding, connectionClickListener)
            }

            // FUTURE and PAST inflate the same layout but get different holder classes.
            // onBindViewHolder relies on that difference to tell them apart.
            DisplayableConnectionsSearchResult.ConnectionType.FUTURE.ordinal -> {
                val binding = ConnectionItemMoreBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return FutureConnectionViewHolder(binding, connectionClickListener)
            }

            // This holder gets no click listener, so its rows pass no actions back to the screen.
            DisplayableConnectionsSearchResult.ConnectionType.EMPTY_ERROR.ordinal -> {
                val binding = ConnectionItemEmptyBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return EmptyOrErrorViewHolder(binding)
            }

            else -> {
                val binding = ConnectionItemMoreBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                return PastConnectionsViewHolder(binding, connectionClickListener)
            }
        }
    }

    /**
     * Dispatch is by holder class rather than by item type. This works because each holder was
     * created for the view type derived from the same item. A holder class not listed here is
     * silently left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableConnectionsSearchResult) {
        when (holder) {
            is DepartureArrivalViewHolder -> {
                // The first three holders receive a single field of the row: depArr, dateTime or
                // search.
                holder.bind(item.depArr)
            }

            is DateTimeViewHolder -> {
                holder.bind(item.dateTime)
            }

            is SearchViewHolder -> {
                holder.bind(item.search)
            }

            is ConnectionViewHolder -> {
                // Connection rows get the whole item, which the listener's onClick expects as its
                // argument.
                holder.bind(item)
            }

            is FutureConnectionViewHolder -> {
                // The load-more rows take no data from the item.
                holder.bind()
            }

            is PastConnectionsViewHolder -> {
                holder.bind()
            }

            is EmptyOrErrorViewHolder -> {
                // isError is the only field of the row this holder receives.
                holder.bind(item.isError)
            }
        }
    }

    /**
     * Maps each listed type to its own ordinal. EMPTY_ERROR, and any constant not listed, goes
     * through else to the EMPTY_ERROR ordinal.
     */
    override fun getItemViewType(item: DisplayableConnectionsSearchResult): Int {
        return when (item.type) {
            DisplayableConnectionsSearchResult.ConnectionType.START_END -> DisplayableConnectionsSearchResult.ConnectionType.START_END.ordinal
            DisplayableConnectionsSearchResult.ConnectionType.DATE_TIME -> DisplayableConnectionsSearchResult.ConnectionType.DATE_TIME.ordinal
            DisplayableConnectionsSearchResult.ConnectionType.SEARCH -> DisplayableConnectionsSearchResult.ConnectionType.SEARCH.ordinal
            DisplayableConnectionsSearchResult.ConnectionType.CONNECTION -> DisplayableConnectionsSearchResult.ConnectionType.CONNECTION.ordinal
            DisplayableConnectionsSearchResult.ConnectionType.FUTURE -> DisplayableConnectionsSearchResult.ConnectionType.FUTURE.ordinal
            DisplayableConnectionsSearchResult.ConnectionType.PAST -> DisplayableConnectionsSearchResult.ConnectionType.PAST.ordinal
            else -> DisplayableConnectionsSearchResult.ConnectionType.EMPTY_ERROR.ordinal
        }
    }

    /**
     * Implemented by the hosting screen and passed unchanged to six holder kinds. Only onClick
     * carries data, the clicked row; the other callbacks signal an action without arguments.
     */
    interface ConnectionClickListener {
        fun onDepartureClick()
        fun onArrivalClick()
        fun onDateClick()
        fun onTimeClick()
        fun onSwitchClick()
        fun onSearchClick()
        fun onFavoriteClick()
        fun onClick(item: DisplayableConnectionsSearchResult)
        fun onLoadPastClick()
        fun onLoadFutureClick()
    }
}
