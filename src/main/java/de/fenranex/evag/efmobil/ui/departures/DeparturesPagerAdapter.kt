/*
 * Supplies the pager pages: nearby stations at position 0 and station search at position 1.
 */
package de.fenranex.evag.efmobil.ui.departures

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.fenranex.evag.efmobil.ui.departures.nearbystations.NearbyFragment
import de.fenranex.evag.efmobil.ui.departures.searchstations.SearchFragment

class DeparturesPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
	FragmentStateAdapter(fragmentManager, lifecycle) {
	override fun createFragment(position: Int): Fragment {
		return when (position) {
			0 -> NearbyFragment()
			1 -> SearchFragment()
			else -> Fragment()
		}
	}

	/**
	 * Must stay in step with the fragment's tab labels, which treat position 0 as stops and every
	 * other position as search.
	 */
	override fun getItemCount(): Int = 2
}
