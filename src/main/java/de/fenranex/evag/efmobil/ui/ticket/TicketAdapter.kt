/*
 * Supplies a ViewPager2 with one page per ticket in a mutable list, which setItems clears and
 * refills in place before redrawing.
 */
package de.fenranex.evag.efmobil.ui.ticket

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.fenranex.evag.efmobil.domain.TicketDto

class TicketAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tickets: MutableList<TicketDto>
) :
    FragmentStateAdapter(
        fragmentManager,
        lifecycle
    ) {

    /**
     * Replaces all tickets and redraws every page; an empty list leaves zero pages.
     */
    fun setItems(items: List<TicketDto>) {
        tickets.clear()
        tickets.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tickets.size

    override fun createFragment(position: Int): Fragment {
        val fragment = TicketItemFragment()
        fragment.arguments = Bundle().apply {
            // Only the page index goes into the bundle, never the ticket itself.
            putInt(TicketConstants.TICKET_ITEM_ARG, position)
        }
        return fragment
    }
}
