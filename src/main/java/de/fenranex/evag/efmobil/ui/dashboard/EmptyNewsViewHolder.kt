/*
 * Wraps the empty-news item binding and hands its root view to RecyclerView.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import androidx.recyclerview.widget.RecyclerView

import de.fenranex.evag.efmobil.databinding.NewsItemEmptyBinding

class EmptyNewsViewHolder(
    var binding: NewsItemEmptyBinding
) : RecyclerView.ViewHolder(binding.root)
