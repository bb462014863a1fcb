/*
 * Shows one message row in the connection list, choosing an error text or an empty-result text by
 * the flag passed to bind.
 */
package de.fenranex.evag.efmobil.ui.connections.vh.connections

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionItemEmptyBinding

class EmptyOrErrorViewHolder(
    private val binding: ConnectionItemEmptyBinding
) : RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.root.context

    /**
     * True selects delete_abo_error, and false selects connection_search_empty_description.
     */
    fun bind(isError: Boolean) {
        binding.textViewError.text =  if (isError) context.getString(R.string.delete_abo_error) else context.getString(
            R.string.connection_search_empty_description)
    }

}
