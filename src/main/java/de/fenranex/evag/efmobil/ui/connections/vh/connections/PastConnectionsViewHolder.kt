/*
 * Binds the "show past" row, whose button tells the shared listener to load earlier connections.
 */
package de.fenranex.evag.efmobil.ui.connections.vh.connections

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionItemMoreBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsAdapter
import de.fenranex.evag.efmobil.util.clickWithDebounce

class PastConnectionsViewHolder(
    private val binding:ConnectionItemMoreBinding,
    private val connectionClickListener: ConnectionsAdapter.ConnectionClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only the text and click action are set here. The separators and margins stay as the layout
     * defines them, unlike in the future-connections row.
     */
    fun bind() {
        binding.futurePastButton.text = binding.root.context.getString(R.string.show_past)
        binding.futurePastButton.clickWithDebounce {
            connectionClickListener.onLoadPastClick()
        }
    }
}
