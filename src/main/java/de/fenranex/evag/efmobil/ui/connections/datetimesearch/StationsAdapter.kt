/*
 * Shows a list of DisplayableStation items in a RecyclerView, picking a layout for each item by
 * matching its id against fixed marker strings ("adr", "poi", "stop", "error", "favorite") and
 * treating every other id as a clickable station row. getItemViewType turns an item into a Types
 * ordinal, and onCreateViewHolder inflates the binding for that ordinal. onBindViewHolder fills
 * only error and station rows, and leaves header rows as inflated. Station rows pass taps to the
 * StationClickListener given at construction, and use the Context to build accessibility text.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.ConnectionStationErrorItemBinding
import de.fenranex.evag.efmobil.databinding.HeaderAddressItemBinding
import de.fenranex.evag.efmobil.databinding.HeaderFavoriteItemBinding
import de.fenranex.evag.efmobil.databinding.HeaderPoiItemBinding
import de.fenranex.evag.efmobil.databinding.HeaderStopItemBinding
import de.fenranex.evag.efmobil.databinding.StationItemBinding
import de.fenranex.evag.efmobil.ui.connections.vh.AddressViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.FavoriteViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.PoiViewHolder
import de.fenranex.evag.efmobil.ui.connections.vh.StopViewHolder
import de.fenranex.evag.efmobil.ui.models.DisplayableStation

class StationsAdapter(
    private val stationClickListener: StationClickListener,
    private val context: Context
) :
    BaseAdapter<DisplayableStation, RecyclerView.ViewHolder>() {
    /**
     * Header and error rows are recognised by id, not by type, so any other id, including a real
     * station id, yields STATION. For example, id "adr" gives ADDRESS ordinal 2, while a station
     * whose type is "ADR" still gets ordinal 0 and only shows the address icon.
     */
    override fun getItemViewType(item: DisplayableStation): Int {
        return when (item.id) {
            "adr" -> Types.ADDRESS.ordinal
            "poi" -> Types.POI.ordinal
            "stop" -> Types.STOP.ordinal
            "error" -> Types.ERROR.ordinal
            "favorite" -> Types.FAVORITE.ordinal
            else -> Types.STATION.ordinal
        }
    }

    /**
     * viewType comes from getItemViewType, so these branches must cover the same Types values; an
     * unknown value falls to the station row. Inflating with attachToParent false leaves attaching
     * the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            Types.STOP.ordinal -> {
                val stopItemBinding =
                    HeaderStopItemBinding.inflate(inflater, parent, false)
                StopViewHolder(stopItemBinding)
            }
            Types.ADDRESS.ordinal -> {
                val addressItemBinding =
                    HeaderAddressItemBinding.inflate(inflater, parent, false)
                AddressViewHolder(addressItemBinding)
            }
            Types.POI.ordinal -> {
                val poiItemBinding =
                    HeaderPoiItemBinding.inflate(inflater, parent, false)
                PoiViewHolder(poiItemBinding)
            }

            Types.FAVORITE.ordinal -> {
                val favoriteItemBinding =
                    HeaderFavoriteItemBinding.inflate(inflater, parent, false)
                FavoriteViewHolder(favoriteItemBinding)
            }
            Types.ERROR.ordinal -> {
                val errorItemBinding =
                    ConnectionStationErrorItemBinding.inflate(inflater, parent, false)
                ErrorViewHolder(errorItemBinding)
            }
            else -> {
                val stationItemBinding =
                    StationItemBinding.inflate(inflater, parent, false)
                StationViewHolder(stationItemBinding, stationClickListener, context)
            }
        }
    }

    /**
     * Header holders show fixed content and need no data, so they return at once; a holder of any
     * class not listed here passes through without being bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableStation) {
        when (holder) {
            is StopViewHolder,
            is AddressViewHolder,
            is PoiViewHolder,
            is FavoriteViewHolder -> return
            is ErrorViewHolder -> holder.bind(item)
            is StationViewHolder -> holder.bind(item)
        }
    }

    /**
     * Implemented by the adapter's owner to react when a station row is tapped.
     */
    interface StationClickListener {
        fun onClick(station: DisplayableStation)
    }

    class StationViewHolder(
        private var binding: StationItemBinding,
        private var stationClickListener: StationClickListener,
        private val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(station: DisplayableStation) {
            binding.textViewSubtitle.visibility = View.VISIBLE
            // Icons follow the uppercase type codes, which are separate from the lowercase id
            // markers used for view types; any type other than ADR or POI shows the station icon.
            when (station.type) {
                "ADR" -> binding.viewIcon.setImageResource(R.drawable.ic_address)
                "POI" -> binding.viewIcon.setImageResource(R.drawable.ic_poi)
                else -> binding.viewIcon.setImageResource(R.drawable.ic_station)
            }

            binding.separator.visibility = if (station.isDecorater) View.VISIBLE else View.GONE
            binding.textViewTitle.text = station.name
            binding.textViewSubtitle.text = station.parent
            // Both visibility states are set on every bind, so a recycled holder never keeps the
            // previous row's hidden or shown subtitle; a null or empty parent hides it.
            binding.textViewSubtitle.visibility = if (station.parent.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The lambda captures this bind's station, replacing the listener left by the holder's
            // previous item.
            binding.viewHeader.setOnClickListener {
                stationClickListener.onClick(station)
            }
            // The description is the accessibility_stop text, a space and the name; when there is
            // a parent, a space and accessibility_in_city formatted with the parent follow.
            if (station.parent.isNullOrEmpty()) {
                binding.viewHeader.contentDescription = context.getString(
                    R.string.accessibility_stop
                ) + " " + station.name
            } else {
                binding.viewHeader.contentDescription = context.getString(
                    R.string.accessibility_stop
                ) + " " + station.name + " " + context.getString(
                    R.string.accessibility_in_city, station.parent
                )
            }
        }
    }

    class ErrorViewHolder(private var binding: ConnectionStationErrorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(station: DisplayableStation) {
            // Error rows reuse the name field as the message text.
            binding.textViewError.text = station.name
        }
    }

    /**
     * Ordinals serve as view type ids (STATION 0 through ERROR 5); both mapping methods go through
     * this enum, so reordering it keeps them consistent.
     */
    enum class Types {
        STATION,
        STOP,
        ADDRESS,
        POI,
        FAVORITE,
        ERROR
    }
}
