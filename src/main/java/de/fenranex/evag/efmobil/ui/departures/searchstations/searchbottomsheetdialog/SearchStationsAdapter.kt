/*
 * Renders a RecyclerView list of DisplayableNearByStation items as a mix of section headers and
 * station rows. BaseAdapter holds the items and calls the item-based overrides. getItemViewType
 * tags each item, onCreateViewHolder inflates the matching binding for that tag, and
 * onBindViewHolder dispatches on the holder's class. Station rows report taps to the
 * StationClickListener passed to the constructor. They use the constructor's Context to build
 * their accessibility descriptions.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations.searchbottomsheetdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.HeaderItemBinding
import de.fenranex.evag.efmobil.databinding.StationItemBinding
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.HeaderViewHolder
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation

class SearchStationsAdapter(
    private val stationClickListener: StationClickListener,
    private val context: Context
) : BaseAdapter<DisplayableNearByStation, RecyclerView.ViewHolder>() {

    /**
     * View types are the enum ordinals, HEADER = 0 and STATION = 1. Creation and binding both
     * compare against ordinal, so the two sides stay consistent even if the entries are reordered.
     */
    enum class Types {
        HEADER, STATION
    }

    override fun getItemViewType(item: DisplayableNearByStation): Int {
        // Section headers are marked by the special id "header"
        if (item.id == "header") {
            return Types.HEADER.ordinal
        }
        return Types.STATION.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header ordinal falls through to a station row.
        if (viewType == Types.HEADER.ordinal) {
            val binding = HeaderItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return HeaderViewHolder(binding)
        } else {
            val binding = StationItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return StationViewHolder(binding, stationClickListener, context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableNearByStation) {
        // Header items contribute only headerTitle, and their other fields are ignored.
        if (holder is HeaderViewHolder) {
            holder.setHeaderTitle(item.headerTitle)
        } else if (holder is StationViewHolder) {
            holder.bind(item)
        }
    }

    class StationViewHolder(
        private val binding: StationItemBinding,
        private val stationClickListener: StationClickListener,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(station: DisplayableNearByStation) {
            binding.viewIcon.setImageResource(R.drawable.ic_station)
            binding.textViewTitle.text = station.name
            binding.textViewSubtitle.text = station.parent
            // The listener sits on viewHeader rather than the root. Each bind replaces it, so a
            // recycled row reports the station it currently shows.
            binding.viewHeader.setOnClickListener {
                stationClickListener.onClick(station)
            }

            // With name "Hbf" and parent "Essen", the description is the stop label, then " Hbf ",
            // then the in-city string formatted with "Essen". With an empty parent, it is just the
            // stop label, a space and "Hbf".
            if (station.parent.isNotEmpty()) {
                binding.viewHeader.contentDescription =
                    context.getString(R.string.accessibility_stop) + " " + station.name + " " + context.getString(
                        R.string.accessibility_in_city,
                        station.parent
                    )
            } else {
                binding.viewHeader.contentDescription =
                    context.getString(R.string.accessibility_stop) + " " + station.name
            }
        }
    }

    /**
     * Implemented by the adapter's owner and called with the tapped station row's item.
     */
    interface StationClickListener {
        fun onClick(station: DisplayableNearByStation)
    }
}
