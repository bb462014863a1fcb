/*
 * Shows long-term reports in a list with two kinds of row: a news row with time, lines and an HTML
 * description, or a weblink row whose taps go to a caller-supplied listener. getItemViewType picks
 * the kind from each report. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder dispatches on the holder's class, so these three methods must stay in step with
 * the Types enum.
 */
package de.fenranex.evag.efmobil.ui.news.longterm

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.TimetableItemBinding
import de.fenranex.evag.efmobil.databinding.WeblinkItemBinding

class LongTermNewsItemAdapter(
    private val activity: Activity,
    private val weblinkClickListener: WeblinkClickListener,
    private val context: Context
) : BaseAdapter<LongTermReport, RecyclerView.ViewHolder>() {

    /**
     * The time field doubles as a marker: a report whose time is exactly "weblink" becomes a link
     * row, while one with "Mo-Fr" or an empty time becomes a news row.
     */
    override fun getItemViewType(item: LongTermReport): Int {
        return when {
            item.time == "weblink" -> Types.WEBLINK.ordinal
            else -> Types.DEFAULT.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the two ordinals still gets a news row, so a holder is always
        // returned.
        return when {
            viewType == Types.DEFAULT.ordinal -> NewsViewHolder(
                TimetableItemBinding.inflate(layoutInflater, parent, false), activity)
            viewType == Types.WEBLINK.ordinal -> WeblinkViewHolder(
                WeblinkItemBinding.inflate(layoutInflater, parent, false), weblinkClickListener, context)
            else -> NewsViewHolder(TimetableItemBinding.inflate(layoutInflater, parent, false), activity)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: LongTermReport) {
        // A holder of any other class is left unbound.
        when (holder) {
            is WeblinkViewHolder -> holder.bind(item)
            is NewsViewHolder -> holder.bind(item)
        }
    }

    /**
     * The ordinals serve as the view type ints, which getItemViewType returns and
     * onCreateViewHolder compares against.
     */
    enum class Types {
        DEFAULT, WEBLINK
    }

    class NewsViewHolder(
            private var binding: TimetableItemBinding, private var activity: Activity

    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(report: LongTermReport) {
            with(binding) {
                textViewTime.text = report.time
                // The R.string.line format receives the already joined line names, for example
                // "101, 107".
                textViewLine.text = activity.getString(R.string.line, report.linesDescription)
                // The description is parsed as HTML, and LinkMovementMethod makes the links inside
                // it respond to taps.
                textViewDescription.text = Html.fromHtml(report.description, Html.FROM_HTML_MODE_LEGACY)
                textViewDescription.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    interface WeblinkClickListener {
        fun onWeblinkClick(report: LongTermReport)
    }

    class WeblinkViewHolder(
            private var binding: WeblinkItemBinding,
            private var weblinkClickListener: WeblinkClickListener,
            private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(report: LongTermReport) {
            with(binding) {
                textViewWeb.movementMethod = LinkMovementMethod.getInstance()

                // The image, the text and the whole item all report the same item, so a tap
                // anywhere on the row reaches the listener once per touched view.
                imageViewWeb.setOnClickListener { weblinkClickListener.onWeblinkClick(report) }
                textViewWeb.setOnClickListener { weblinkClickListener.onWeblinkClick(report) }
                webItem.setOnClickListener {
                    weblinkClickListener.onWeblinkClick(report)
                }

                // Only the row container gets a spoken label. The image and text keep their own.
                webItem.contentDescription = context.getString(R.string.accessibility_website)
            }
        }
    }
}
