/*
 * Wraps the header address item binding as a RecyclerView view holder so its views can be filled.
 */
package de.fenranex.evag.efmobil.ui.connections.vh

import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.databinding.HeaderAddressItemBinding

class AddressViewHolder(var binding: HeaderAddressItemBinding) : RecyclerView.ViewHolder(binding.root)
