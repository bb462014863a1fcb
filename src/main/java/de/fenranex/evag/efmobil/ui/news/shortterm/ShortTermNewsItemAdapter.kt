/*
 * Binds short-term reports to two row layouts. A report whose time is exactly "twitter" becomes a
 * twitter row and any other becomes a news row. getItemViewType picks the enum ordinal,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches on the holder's
 * class. News rows show unread state through a dot and a theme colour. Twitter rows only forward
 * taps to the TwitterClickListener given by the host.
 */
package de.fenranex.evag.efmobil.ui.news.shortterm

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.NewsItemBinding
import de.fenranex.evag.efmobil.databinding.TwitterItemBinding

/**
 * A [BaseAdapter] subclass for the short term public transport messages contained in [ShortTermNewsFragment].
 *
 */
class ShortTermNewsItemAdapter(private val context: Context,
                               private val twitterClickListener: TwitterClickListener) :
    BaseAdapter<ShortTermReport, RecyclerView.ViewHolder>() {

    /**
     * The match is exact and case-sensitive. For example, time "twitter" gives TWITTER.ordinal 1,
     * while "10:15" or "Twitter" gives DEFAULT.ordinal 0.
     */
    override fun getItemViewType(item: ShortTermReport): Int =
        if (item.time == "twitter") Types.TWITTER.ordinal else Types.DEFAULT.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any view type other than the two ordinals falls back to a news row, so an unexpected
        // value still renders.
        return when (viewType) {
            Types.DEFAULT.ordinal -> NewsViewHolder(
                NewsItemBinding.inflate(layoutInflater, parent, false),
                context
            )

            Types.TWITTER.ordinal -> TwitterViewHolder(
                TwitterItemBinding.inflate(layoutInflater, parent, false),
                twitterClickListener,
                context
            )

            else -> NewsViewHolder(
                NewsItemBinding.inflate(layoutInflater, parent, false),
                context
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ShortTermReport) {
        // A holder of any other class would be left unbound. onCreateViewHolder here creates only
        // these two.
        when (holder) {
            is TwitterViewHolder -> {
                holder.bind(item)
            }
            is NewsViewHolder -> {
                holder.bind(item)
            }
        }
    }

    /**
     * Implemented by the host fragment and passed to every TwitterViewHolder.
     */
    interface TwitterClickListener {
        fun onTwitterClick(report: ShortTermReport)
    }

    // Holder for news items in [ShortTermNewsItemAdapter]
    class NewsViewHolder(
        private var binding: NewsItemBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This method fills in the values of a used ShortTermNewsItem into the RecyclerView.ViewHolder.
         *
         * @param report the item with information about the Service that should be displayed
         */
        @SuppressLint("SetTextI18n")
        fun bind(report: ShortTermReport) {
            binding.apply {
                textViewTime.text = report.time
                textViewDescription.text = report.description
                // Makes link spans in the description respond to taps instead of being plain text.
                textViewDescription.movementMethod = LinkMovementMethod.getInstance()

                // Both branches set the dot and colour because holders are recycled. Without the
                // read branch, a reused row would keep the previous item's dot and highlight. GONE
                // removes the dot's space entirely.
                when (report.isUnread) {
                    true -> {
                        dot.visibility = View.VISIBLE
                        val typedValue = TypedValue()
                        val theme: Resources.Theme = context.theme
                        // The attribute is resolved against the adapter's context theme, and
                        // typedValue.data is used directly as the colour int.
                        theme.resolveAttribute(R.attr.textColorHighlight, typedValue, true)
                        textViewTime.setTextColor(typedValue.data)
                    }
                    false -> {
                        dot.visibility = View.GONE
                        val typedValue = TypedValue()
                        val theme: Resources.Theme = context.theme
                        theme.resolveAttribute(R.attr.colorLigth80Dark20, typedValue, true)
                        textViewTime.setTextColor(typedValue.data)
                    }
                }
            }
        }
    }

    // Holder to create twitter lists in [ShortTermNewsItemAdapter]
    class TwitterViewHolder(
        private var binding: TwitterItemBinding,
        private var twitterClickListener: TwitterClickListener,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This method fills in the values of a TwitterItemLayout into the RecyclerView.ViewHolder.
         *
         * @param report the item with information about the Service that should be displayed
         */
        @SuppressLint("SetTextI18n")
        fun bind(report: ShortTermReport) {
            binding.apply {
                textViewTwitter.movementMethod = LinkMovementMethod.getInstance()
                // Listeners are reassigned on every bind so that a recycled holder reports its
                // current report. The icon, the text and the whole row all trigger the same
                // callback.
                imageViewTwitter.setOnClickListener { twitterClickListener.onTwitterClick(report) }
                textViewTwitter.setOnClickListener { twitterClickListener.onTwitterClick(report) }
                twitterItem.setOnClickListener { twitterClickListener.onTwitterClick(report) }
                // Gives screen readers a label for the row, which otherwise shows only fixed
                // content.
                twitterItem.contentDescription = context.getString(R.string.accessibility_twitter)
            }
        }
    }

    /**
     * Ordinals serve as the RecyclerView view-type ints. Adding or reordering entries changes
     * those numbers, but getItemViewType and onCreateViewHolder stay consistent because both use
     * them.
     */
    enum class Types {
        DEFAULT,
        TWITTER
    }
}
