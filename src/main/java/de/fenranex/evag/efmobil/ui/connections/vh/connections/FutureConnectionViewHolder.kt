/*
 * Binds the "show more" row, whose button asks the listener for later connections. It shares its
 * layout binding with the past-connections row, so bind adapts that layout first. Both separators
 * are hidden and the button gets top and bottom margins of 12.getDp() before its text and click
 * action are set.
 */
package de.fenranex.evag.efmobil.ui.connections.vh.connections

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionItemMoreBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsAdapter
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.getDp
import de.fenranex.evag.efmobil.util.hide

class FutureConnectionViewHolder(
    private val binding: ConnectionItemMoreBinding,
    private val connectionClickListener: ConnectionsAdapter.ConnectionClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.topSeparator.hide()
        binding.bottomSeparator.hide()
        val params = binding.futurePastButton.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = 12.getDp()
        params.bottomMargin = 12.getDp()
        // Reassigning the params is what makes the view apply the changed margins.
        binding.futurePastButton.layoutParams = params
        binding.futurePastButton.text =
            binding.root.context.getString(R.string.show_more)
        binding.futurePastButton.clickWithDebounce {
            connectionClickListener.onLoadFutureClick()
        }

    }
}
