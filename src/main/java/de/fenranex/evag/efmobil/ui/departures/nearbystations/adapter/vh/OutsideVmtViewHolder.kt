/*
 * Holds an OutsideVmtItemBinding row for the list and binds no data of its own.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.OutsideVmtItemBinding

class OutsideVmtViewHolder(var binding: OutsideVmtItemBinding) :
    RecyclerView.ViewHolder(binding.root)
