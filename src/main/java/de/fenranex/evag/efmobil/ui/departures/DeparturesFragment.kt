/*
 * Builds the departures screen as a two-page pager with matching tabs. setUpView creates the tab
 * mediator and a pager adapter, sets the adapter on the pager, and then attaches the mediator.
 * Both objects are held only for the life of the view: onDestroyView clears them, and the next
 * setUpView makes new ones.
 */
package de.fenranex.evag.efmobil.ui.departures

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.DeparturesFragmentBinding
import de.fenranex.evag.efmobil.util.moveToBackground

@AndroidEntryPoint(BaseFragment::class)
class DeparturesFragment :
	Hilt_DeparturesFragment<DeparturesFragmentBinding>(DeparturesFragmentBinding::inflate) {

	/**
	 * Nullable backing field. The getter throws IllegalStateException if used before setUpView or
	 * after onDestroyView.
	 */
	private var _adapter: DeparturesPagerAdapter? = null
	private val adapter: DeparturesPagerAdapter
		get() = checkNotNull(_adapter)

	private var _tabLayoutMediator: TabLayoutMediator? = null
	private val tabLayoutMediator: TabLayoutMediator
		get() = checkNotNull(_tabLayoutMediator)

	private val mainActivityViewModel: MainActivityViewModel by viewModels()

	override fun inflateBinding(): Class<DeparturesFragmentBinding> {
		return DeparturesFragmentBinding::class.java
	}

	override fun setContent(): Int {
		return R.layout.departures_fragment
	}

	override fun setUpView() {
		super.setUpView()

		moveToBackground()

		// The label callback gives position 0 the stops string and every other position the search
		// string. With two pages, position 1 shows search.
		_tabLayoutMediator = TabLayoutMediator(
			binding.tabLayout,
			binding.departuresPager
		) { tab, position ->
			tab.text =
				if (position == 0) {
					getString(R.string.stops)
				} else {
					getString(R.string.search)
				}
		}

		// The adapter uses childFragmentManager and the view lifecycle, so its page fragments
		// belong to this view. It must be set on the pager before attach(), because
		// TabLayoutMediator throws if the pager has no adapter.
		_adapter = DeparturesPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
		binding.departuresPager.adapter = adapter

		tabLayoutMediator.attach()
	}

	override fun setUpViewBinding() {
		super.setUpViewBinding()
	}

	override fun setUpViewModelBinding() {
		super.setUpViewModelBinding()
	}

	/**
	 * Releasing both references keeps them from holding the destroyed view's pager and tabs.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		_adapter = null
		_tabLayoutMediator = null
	}
}
