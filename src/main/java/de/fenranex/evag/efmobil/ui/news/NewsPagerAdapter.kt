/*
 * Supplies the two pages of the reports pager, short-term reports at position 0 and long-term
 * reports at position 1.
 */
package de.fenranex.evag.efmobil.ui.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.fenranex.evag.efmobil.ui.news.longterm.LongTermNewsFragment
import de.fenranex.evag.efmobil.ui.news.shortterm.ShortTermNewsFragment

class NewsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,

    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        // Fixed at two, so the pager asks createFragment only for positions 0 and 1.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ShortTermNewsFragment()
            // Each call creates a new page instance, and FragmentStateAdapter manages its saved
            // state.
            1 -> LongTermNewsFragment()
            else -> Fragment()
        }
    }
}
