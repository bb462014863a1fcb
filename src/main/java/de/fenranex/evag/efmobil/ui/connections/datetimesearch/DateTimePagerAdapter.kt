/*
 * Supplies the two pages of the date/time pager: DateFragment at position 0 and TimeFragment at
 * position 1.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class DateTimePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The count is fixed at 2, so createFragment is only asked for positions 0 and 1.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DateFragment()
            1 -> TimeFragment()
            else -> Fragment()
        }
    }
}
