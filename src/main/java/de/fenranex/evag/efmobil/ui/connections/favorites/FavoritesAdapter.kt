/*
 * Shows saved favorite connections as tappable list rows. onCreateViewHolder inflates a row
 * binding and wraps it in a FavoriteViewHolder that carries the click listener and context. For
 * each item, bind writes the departure and arrival labels, builds separate spoken descriptions for
 * accessibility, and sends a row tap back through the listener with that item.
 */
package de.fenranex.evag.efmobil.ui.connections.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.ConnectionFavoriteItemBinding
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableFavoriteConnection

class FavoritesAdapter(
    private val favoriteClickListener: FavoriteClickListener,
    private val context: Context
) : BaseAdapter<DisplayableFavoriteConnection, RecyclerView.ViewHolder>() {
    /**
     * A fun interface, so callers can pass a lambda; it is called with the exact item bound to the
     * tapped row.
     */
    fun interface FavoriteClickListener {
        fun onFavoriteClick(favoriteConnection: DisplayableFavoriteConnection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ConnectionFavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteViewHolder(binding, favoriteClickListener, context)
    }

    /**
     * Only FavoriteViewHolder is bound, and onCreateViewHolder creates nothing else. Any other
     * holder type falls through to Unit and is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableFavoriteConnection) =
        when (holder) {
            is FavoriteViewHolder -> {
                holder.bind(item)
            }
            else -> Unit
        }

    class FavoriteViewHolder(
        private var binding: ConnectionFavoriteItemBinding,
        private var favoriteClickListener: FavoriteClickListener,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            favoriteConnection: DisplayableFavoriteConnection
        ) {
            // The visible text joins stop and city with a comma: stop "Stop A" with city "City B"
            // gives "Stop A, City B", and an empty city leaves just "Stop A".
            binding.departureDestination.apply {
                text = favoriteConnection.departureStop +
                    (if (favoriteConnection.departureCity.isNotEmpty()) ", " + favoriteConnection.departureCity else "")
                // The spoken text replaces the comma with a space plus the accessibility_in_city
                // string formatted with the city. An empty city again yields the stop name alone.
                contentDescription = favoriteConnection.departureStop +
                    (if (favoriteConnection.departureCity.isNotEmpty()) {
                        " " + this@FavoriteViewHolder.context.getString(
                            R.string.accessibility_in_city,
                            favoriteConnection.departureCity)
                    } else "")
            }

            // Arrival text and description follow the same city rules as departure.
            binding.arrivalDestination.text = favoriteConnection.arrivalStop +
                (if (favoriteConnection.arrivalCity.isNotEmpty()) ", " + favoriteConnection.arrivalCity else "")
            binding.arrivalDestination.contentDescription = favoriteConnection.arrivalStop +
                (if (favoriteConnection.arrivalCity.isNotEmpty()) {
                    " " + this@FavoriteViewHolder.context.getString(
                        R.string.accessibility_in_city,
                        favoriteConnection.arrivalCity)
                } else "")

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            binding.favoriteItem.setOnClickListener {
                favoriteClickListener.onFavoriteClick(favoriteConnection)
            }
        }
    }
}
