/*
 * Wraps the header stop item binding as a RecyclerView view holder so its views can be filled.
 */
package de.fenranex.evag.efmobil.ui.connections.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.HeaderStopItemBinding

class StopViewHolder(var binding: HeaderStopItemBinding) : RecyclerView.ViewHolder(binding.root)
