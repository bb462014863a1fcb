/*
 * Wraps the header POI item binding as a RecyclerView view holder so its views can be filled.
 */
package de.fenranex.evag.efmobil.ui.connections.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.HeaderPoiItemBinding

class PoiViewHolder(var binding: HeaderPoiItemBinding) : RecyclerView.ViewHolder(binding.root)
