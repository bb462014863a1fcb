/*
 * Binds the date-and-time header of the connections list. Taps on the date and time areas go to
 * the listener as date and time clicks. When a value is present, the header shows its date and
 * time, a today or tomorrow subtitle, and whether the time is a departure or an arrival.
 */
package de.fenranex.evag.efmobil.ui.connections.vh.connections

import android.view.View
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionsDateTimeBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsAdapter
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.isToday
import de.fenranex.evag.efmobil.util.isTomorrow
import de.fenranex.evag.efmobil.util.toLocalDate
import androidx.recyclerview.widget.RecyclerView

class DateTimeViewHolder(
    private var binding: ConnectionsDateTimeBinding,
    private var connectionClickListener: ConnectionsAdapter.ConnectionClickListener,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(dateTime: DisplayableConnectionsSearchResult.DateTime?) {
        val context = binding.root.context
        // Both click handlers are set on every bind, even when dateTime is null.
        binding.constraintLayoutDate.clickWithDebounce {
            connectionClickListener.onDateClick()
        }
        binding.constraintLayoutTime.clickWithDebounce {
            connectionClickListener.onTimeClick()
        }
        // When dateTime is null nothing is cleared, so the views keep whatever a previous bind
        // set.
        if (dateTime != null) {
            binding.textViewSubtitle.visibility = View.VISIBLE
            binding.textViewDate.text = dateTime.date
            binding.textViewTime.text = dateTime.time
            // The date string is converted up to twice. A date that is neither today nor tomorrow,
            // or a null date or conversion, hides the subtitle.
            if (dateTime.date?.toLocalDate()?.isToday() == true) {
                binding.textViewSubtitle.text = context.getString(R.string.today)
            } else if (dateTime.date?.toLocalDate()?.isTomorrow() == true) {
                binding.textViewSubtitle.text = context.getString(R.string.tomorrow)
            } else {
                binding.textViewSubtitle.visibility = View.GONE
            }
            // The isDeparture flag picks which search-switch label is shown.
            binding.textViewDeparture.text =
                if (dateTime.isDeparture) {
                    context.getString(R.string.connections_search_switch_departure)
                } else {
                    context.getString(R.string.connections_search_switch_arrival)
                }
        }
    }
}
