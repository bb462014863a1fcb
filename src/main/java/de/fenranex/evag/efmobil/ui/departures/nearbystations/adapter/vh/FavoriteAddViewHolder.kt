/*
 * Holds the binding for the add row; StationsAdapter binds no data to it, so it only shows its
 * layout.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.FavoriteAddItemBinding

class FavoriteAddViewHolder(binding: FavoriteAddItemBinding) : RecyclerView.ViewHolder(binding.root) {
  var binding: FavoriteAddItemBinding = binding


}
