/*
 * Adapter for the dashboard news pager with two view types chosen by the item's id.
 * getItemViewType returns the type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills the holder by its class, loading news images with Glide and wiring taps
 * to the listener.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.DashboardNewsItemBinding
import de.fenranex.evag.efmobil.databinding.NewsItemEmptyBinding

/**
 * Pages of the dashboard news pager. The placeholder with id "EMPTY" gets an EmptyNewsViewHolder
 * and is not clickable; every other page reports its news to [listener] when tapped.
 */
class NewsAdapter(private val context: Context, private val listener: NewsClickListener) :
    BaseAdapter<DisplayableDashboardNews, RecyclerView.ViewHolder>() {

    /**
     * Receives the item that was bound to the tapped page.
     */
    interface NewsClickListener {
        fun onClick(news: DisplayableDashboardNews)
    }

    /**
     * Any view type other than VIEW_TYPE_EMPTY creates a news holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_EMPTY -> EmptyNewsViewHolder(NewsItemEmptyBinding.inflate(inflater, parent, false))
            else -> NewsViewHolder(DashboardNewsItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableDashboardNews) {
        when (holder) {
            is NewsViewHolder -> {
                holder.binding.textViewTitle.text = item.title
                // Glide loads item.image into the view, cropped to fill it, and shows
                // ic_image_error if loading fails.
                Glide
                    .with(context)
                    .load(item.image)
                    .centerCrop()
                    .error(R.drawable.ic_image_error)
                    .into(holder.binding.imageView)
                // Set on every bind so a recycled page reports the item it shows now, not the one
                // it showed before.
                holder.binding.root.setOnClickListener { listener.onClick(item) }
            }
            is EmptyNewsViewHolder -> {
                // Empty holders are only reused for empty items, because holders are recycled per
                // view type, so they never carry a news click listener.
                holder.binding.imageViewError.setImageResource(R.drawable.ic_image_error)
                holder.binding.textViewLoadError.setText(R.string.api_error)
            }
        }
    }

    /**
     * For example, an item with id "EMPTY" gives 1, which onCreateViewHolder maps to an
     * EmptyNewsViewHolder.
     */
    override fun getItemViewType(item: DisplayableDashboardNews): Int =
        if (item.id == "EMPTY") VIEW_TYPE_EMPTY else VIEW_TYPE_NEWS

    class NewsViewHolder(var binding: DashboardNewsItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The two values only need to differ; they are matched in getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_NEWS = 0
        private const val VIEW_TYPE_EMPTY = 1
    }
}
