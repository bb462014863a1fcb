/*
 * Shows the empty-state row. handlePermissions, called at bind time, routes debounced taps on the
 * activate-location button to outerService's permission request, and a tap does nothing while that
 * service is null.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.base.OuterService
import de.fenranex.evag.efmobil.databinding.EmptyStateItemBinding
import de.fenranex.evag.efmobil.util.clickWithDebounce

class EmptyStateViewHolder(binding: EmptyStateItemBinding, private val outerService: OuterService?) :
    RecyclerView.ViewHolder(binding.root) {
  var binding: EmptyStateItemBinding = binding


  fun handlePermissions() {
    binding.buttonActivateLocation.clickWithDebounce {
      outerService?.handlePermissionsRequest()
    }
  }

}
