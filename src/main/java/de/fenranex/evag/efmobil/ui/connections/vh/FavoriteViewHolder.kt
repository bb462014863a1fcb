/*
 * Wraps the header favorite item binding as a RecyclerView view holder so its views can be filled.
 */
package de.fenranex.evag.efmobil.ui.connections.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.HeaderFavoriteItemBinding

class FavoriteViewHolder(var binding: HeaderFavoriteItemBinding) : RecyclerView.ViewHolder(binding.root)
