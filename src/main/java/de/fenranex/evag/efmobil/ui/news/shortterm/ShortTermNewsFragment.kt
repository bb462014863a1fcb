/*
 * Shows the short-term transport news list and keeps its read state in the activity-wide
 * MainActivityViewModel. setUpView creates the adapter and starts a non-refresh load.
 * setUpViewModelBinding pushes each delivered list into the adapter and reloads whenever the view
 * model flags an update. Pull-to-refresh and leaving the view both save the news timestamp and
 * mark everything read. Leaving the view also clears the badge and the in-notifications flag.
 * Tapping a twitter row opens the report's description as a link.
 */
package de.fenranex.evag.efmobil.ui.news.shortterm

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.databinding.NewsFragmentBinding
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.observeNonNull

class ShortTermNewsFragment : BaseFragment<NewsFragmentBinding>(NewsFragmentBinding::inflate),
    ShortTermNewsItemAdapter.TwitterClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Scoped to the host activity, so this fragment shares news state, badge and push handling
     * with the activity rather than owning a copy.
     */
    private val mainActivityViewModel by activityViewModels<MainActivityViewModel>()
    // region properties
    private val shortTermNewsItemAdapter: ShortTermNewsItemAdapter
        get() = _shortTermNewsItemAdapter!!
    private var _shortTermNewsItemAdapter: ShortTermNewsItemAdapter? = null


    override fun inflateBinding() = NewsFragmentBinding::class.java
    // endregion

    override fun setContent(): Int = R.layout.news_fragment

    override fun onResume() {
        super.onResume()
        mainActivityViewModel.setAnalyticsScreenName("Meldungen-Kurzfristig")
        // Set on every resume, so the listener is attached before the user can pull.
        binding.swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun setUpView() {
        super.setUpView()
        moveToBackground()
        mainActivityViewModel.setInNotificationsFragment(true)

        // Must run before setUpViewBinding reads shortTermNewsItemAdapter, or the non-null getter
        // throws.
        _shortTermNewsItemAdapter = ShortTermNewsItemAdapter(requireContext(), this)
        mainActivityViewModel.getShortTermNews(isRefresh = false, requireContext())
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = shortTermNewsItemAdapter
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // Every delivered list replaces the adapter's items and stops the spinner, which also ends
        // a pull-to-refresh started in onRefresh.
        mainActivityViewModel.shortTermNews.observeNonNull(viewLifecycleOwner) {
            shortTermNewsItemAdapter.setItems(it)
            binding.swipeRefreshLayout.isRefreshing = false
        }
        mainActivityViewModel.shortTermNewsUpdated.observeNonNull(viewLifecycleOwner) {
            // The flag is reset right after reloading, so a stored true is not redelivered and
            // does not trigger a second load when the view is recreated.
            if (it) {
                mainActivityViewModel.getShortTermNews(isRefresh = false, requireContext())
                mainActivityViewModel.setShortTermNewsNotUpdated()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        /**
         * Clear push notifications
         */
        mainActivityViewModel.clearPush()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so the adapter and the context it holds do not outlive it; the
        // getter throws from here on.
        _shortTermNewsItemAdapter = null

        /**
         * Reset all elements to clean state on notification fragment return
         */
        mainActivityViewModel.setAllNewsRead()
        mainActivityViewModel.saveNewsTimestamp()
        mainActivityViewModel.setInNotificationsFragment(false)
        mainActivityViewModel.setBadgeState(hasUnreadNews = false)
    }

    /**
     * Expects the description of a twitter row to hold a parseable link, since it becomes the
     * intent's data URI.
     */
    override fun onTwitterClick(report: ShortTermReport) {
        try {
            requireContext().startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                addCategory(Intent.CATEGORY_BROWSABLE)

                data = Uri.parse(report.description)
            })
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this link, so the tap is ignored.
        }
    }

    override fun onRefresh() {
        /**
         * Pull to refresh: store timestamp, mark all news as read and reload the news
         */
        mainActivityViewModel.saveNewsTimestamp()
        mainActivityViewModel.setAllNewsRead()

        // isRefresh = true marks this as a user-triggered reload; the observer at shortTermNews
        // turns the spinner off once new items arrive.
        mainActivityViewModel.getShortTermNews(isRefresh = true, requireContext())
    }
}
