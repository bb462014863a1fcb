/*
 * Keeps a load-more item binding on its view holder and adds no behaviour. Reassigning the binding
 * field leaves itemView as the original root.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.DepartureItemLoadMoreBinding

class DepartureLoadMoreViewHolder(binding: DepartureItemLoadMoreBinding) :
    RecyclerView.ViewHolder(binding.root) {
  var binding: DepartureItemLoadMoreBinding = binding
}
