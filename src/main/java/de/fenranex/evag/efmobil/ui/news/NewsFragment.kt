/*
 * Hosts a two-tab pager of report lists and titles the tabs to match the pages. setUpView builds a
 * TabLayoutMediator and a NewsPagerAdapter, hands the adapter to the pager, then attaches the
 * mediator. onDestroyView drops both references so they do not outlive the fragment's view.
 */
package de.fenranex.evag.efmobil.ui.news

import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.NotificationsFragmentBinding
import de.fenranex.evag.efmobil.util.moveToBackground

@AndroidEntryPoint(BaseFragment::class)
class NewsFragment :
    Hilt_NewsFragment<NotificationsFragmentBinding>(NotificationsFragmentBinding::inflate) {

    /**
     * Held as nullable fields behind non-null getters, which are valid only from setUpView until
     * onDestroyView and throw through !! outside that window.
     */
    private var _newsPagerAdapter: NewsPagerAdapter? = null
    private val newsPagerAdapter get() = _newsPagerAdapter!!
    private var _tabLayoutMediator: TabLayoutMediator? = null
    private val tabLayoutMediator get() = _tabLayoutMediator!!

    override fun inflateBinding(): Class<NotificationsFragmentBinding> =
        NotificationsFragmentBinding::class.java

    override fun setUpView() {
        super.setUpView()
        // Speaks the reports title to accessibility services as the screen is built.
        requireView().announceForAccessibility(requireContext().getString(R.string.reports))
        moveToBackground()
        // The label callback gives position 0 the news channel title and every other position the
        // timetable title.
        _tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.newsPager,
            { tab, position ->
                tab.text = if (position == 0) {
                    requireContext().getString(R.string.notification_channel_news)
                } else {
                    requireContext().getString(R.string.notification_channel_timetable)
                }
            },
        )
        // Built on the child fragment manager and the view lifecycle, so the pages live and die
        // with this fragment's view.
        _newsPagerAdapter = NewsPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.newsPager.adapter = newsPagerAdapter
        // Attach must follow the adapter assignment, because TabLayoutMediator throws when the
        // ViewPager2 has no adapter yet.
        tabLayoutMediator.attach()
    }

    override fun setContent(): Int {
        return R.layout.notifications_fragment
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both references after the view is torn down stops them keeping the old pager
        // and tab views alive.
        _newsPagerAdapter = null
        _tabLayoutMediator = null
    }
}
