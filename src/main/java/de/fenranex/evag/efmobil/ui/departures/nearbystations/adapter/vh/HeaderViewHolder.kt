/*
 * Holds the header row of the nearby-stations list and fills its title from a string resource id,
 * resolved through the row's own context.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.HeaderItemBinding

class HeaderViewHolder(var binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setHeaderTitle(@StringRes headerTitle: Int) {
       binding.headerTitle.text = binding.root.context.getString(headerTitle)
    }
}
