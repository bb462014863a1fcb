/*
 * Binds the search button row, which can start a search by itself when the data marks it as a deep
 * link.
 */
package de.fenranex.evag.efmobil.ui.connections.vh.connections

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.ConnectionsSearchButtonBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsAdapter
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.util.clickWithDebounce

class SearchViewHolder(
    private val binding: ConnectionsSearchButtonBinding,
    private val connectionClickListener: ConnectionsAdapter.ConnectionClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(search: DisplayableConnectionsSearchResult.Search?) {
        // Search button click
        binding.buttonSearch.clickWithDebounce { connectionClickListener.onSearchClick() }
        // With null data, the button's enabled state is left as it was. When the search is enabled
        // and comes from a deep link, performClick runs the listener attached just above, so that
        // listener must be attached first. Every such bind fires the search again.
        search?.let {
            binding.buttonSearch.isEnabled = search.isEnabled
            if(it.isEnabled && it.isDeepLink)
                binding.buttonSearch.performClick()
        }

    }

}
