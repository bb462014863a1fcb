/*
 * Runs the dashboard screen, which pairs a view-bound news pager with a Compose list of tiles.
 * onCreateView inflates the binding and then runs three setup steps: the first starts news loading
 * and creates the adapter, the second wires the pager and its tab indicator to that adapter, and
 * the third feeds loaded news into the adapter. The Compose content then reads tiles and departure
 * state from the fragment-scoped view model and short-term news from the activity-scoped one. Tile
 * callbacks either navigate or launch external apps. onDestroyView clears the binding, adapter and
 * mediator, so their getters are only usable while a view exists.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.databinding.DashboardFragmentBinding
import de.fenranex.evag.efmobil.ui.dashboard.dto.OtherItemType
import de.fenranex.evag.efmobil.ui.dashboard.dto.TicketItemType
import de.fenranex.evag.efmobil.util.check
import de.fenranex.evag.efmobil.util.move
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.ui.ticket.TicketFragment

@AndroidEntryPoint(Fragment::class)
class DashboardFragment :
        Hilt_DashboardFragment(R.layout.dashboard_fragment),
        NewsAdapter.NewsClickListener {

    /**
     * Scoped to this fragment, so it holds the tile order, toggle state and the saved pager
     * position.
     */
    private val viewModel by viewModels<DashboardViewModel>()
    /**
     * Shared with the host activity, which owns the short-term news state shown in the news tile.
     */
    private val mainActivityViewModel by activityViewModels<MainActivityViewModel>()

    private var _binding: DashboardFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding
        get() = _binding!!

    private var _newsAdapter: NewsAdapter? = null
    private val newsAdapter: NewsAdapter
        get() = _newsAdapter!!

    private var _tabLayoutMediator: TabLayoutMediator? = null
    private val tabLayoutMediator: TabLayoutMediator
        get() = _tabLayoutMediator!!

    /**
     * The same package string is used both to look up an installed launcher activity and to build
     * the store page URI below.
     */
    private val fairTiqPackage by
            lazy { "com.fairtiq.android" }
    private val fairTiqStoreUri by
            lazy {
                Uri.parse("https://play.google.com/store/apps/details?id=$fairTiqPackage")
            }
    private val faqUri by
            lazy {
                Uri.parse("https://www.evag-erfurt.de/evag/deutschlandticket")
            }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = DashboardFragmentBinding.inflate(inflater, container, false)

        // The order matters: setUpViewBinding reads newsAdapter, whose getter throws unless
        // setUpView has already created the adapter.
        setUpView()
        setUpViewBinding()
        setUpViewModelBinding()

        // Set up the Compose View
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        // The composition is torn down with the view lifecycle, so it never outlives the binding
        // that is cleared in onDestroyView.
        binding.composeView.setContent {
            MaterialTheme {
                // The tiles are read directly rather than collected as state. The onMove callback
                // below reorders this same collection in place.
                val tiles = viewModel.tiles
                val stationsWithDepartures by viewModel.stationsWithDeparturesState.collectAsStateWithLifecycle()
                // Until the LiveData emits its first value, the news tile is given Loading.
                val newsState by mainActivityViewModel.shortTermNewsState.observeAsState(
                    BaseViewModel.Resource.Loading
                )

                Column(modifier = Modifier
                    .fillMaxSize()
                    .background(
                        colorResource(
                            id = if (isSystemInDarkTheme()) R.color.blackDarkmode else R.color.evagClearWhite
                        )
                    )
                ) {
                    // Each callback maps a tile action to a view model call or a navigation. A
                    // toggle is saved right after it is applied, so the stored state always
                    // includes the latest change.
                    DraggableLazyList(
                        tiles = tiles,
                        departureTileData = stationsWithDepartures,
                        newsTileData = newsState,
                        navigateToDeparturesScreen = {
                            findNavController().navigate(R.id.action_global_departuresFragment)
                        },
                        onToggle = { index ->
                            viewModel.toggleTile(index)
                            viewModel.saveToggleState()
                        },
                        toggleAll = { viewModel.toggleAll() },
                        saveTiles = { animate -> viewModel.saveTiles(animate) },
                        onTicketItemClick = { type ->
                            when (type) {
                                TicketItemType.FAIRTIQ -> openFairTiq()
                                // Opens the ticket screen with SHOW_CACHED set to true.
                                TicketItemType.TICKET ->
                                    findNavController().navigate(R.id.ticketFragment, bundleOf(Pair(TicketFragment.SHOW_CACHED, true)))
                                TicketItemType.PORTAL ->
                                    findNavController().navigate(R.id.action_global_web_view)
                            }
                        },
                        onOtherItemClick = { type ->
                            when (type) {
                                OtherItemType.CONTACT ->
                                    findNavController().navigate(R.id.action_global_feedbackFragment)
                                OtherItemType.SETTINGS ->
                                    findNavController().navigate(R.id.action_global_settingsFragment)
                                OtherItemType.INFORMATION ->
                                    findNavController().navigate(R.id.action_global_privacy)
                                // Unlike the other entries, this leaves the app through an intent
                                // instead of navigating.
                                OtherItemType.RATE_APP -> openRateApp()
                            }
                        },
                        navigateToNews = { findNavController().navigate(R.id.action_global_notificationsFragment) },
                        onMove = { from, to -> viewModel.tiles.move(from, to) }
                    )
                }
            }
        }

        return binding.root
    }

    private fun setUpView() {
        moveToBackground()
        viewModel.getDashboardNews()
        // A refresh is requested every time the view is created, not only on the first creation.
        mainActivityViewModel.getShortTermNews(isRefresh = true, context = requireContext())

        // A new adapter is built for each view, because the previous one is dropped in
        // onDestroyView.
        _newsAdapter = NewsAdapter(requireContext(), this)
    }

    override fun onResume() {
        super.onResume()
        mainActivityViewModel.setAnalyticsScreenName(analyticsName = "Dashboard")
    }

    private fun setUpViewBinding() {
        _tabLayoutMediator =
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ ->
                    tab.view.isClickable = false
                    tab.view.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
        binding.viewPager.adapter = newsAdapter
        // attach must run after the pager's adapter is set, since the mediator creates one tab per
        // adapter item.
        tabLayoutMediator.attach()

        // Restores the page saved in onClick before the first draw, so returning from a news
        // detail shows the same news item.
        binding.viewPager.doOnPreDraw {
            binding.viewPager.currentItem = viewModel.currentViewPagerItem
        }
    }

    private fun setUpViewModelBinding() {
        viewModel.dashboardNews.observeNonNull(viewLifecycleOwner) { newNews ->
            if (!newNews.isNullOrEmpty()) {
                newsAdapter.setItems(newNews)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These hold references into the destroyed view hierarchy, so they are dropped here and
        // rebuilt in onCreateView.
        _newsAdapter = null
        _tabLayoutMediator = null
        _binding = null
    }

    override fun onClick(news: DisplayableDashboardNews) {
        // The position is saved before navigating, so the doOnPreDraw step can restore it when
        // this view is rebuilt.
        viewModel.setCurrentPagerItem(binding.viewPager.currentItem)
        val direction =
                DashboardFragmentDirections.actionDashboardFragmentToNewsDetailFragment(news)
        val controller = findNavController()
        controller.check(R.id.dashboardFragment) { controller.navigate(direction) }
    }

    internal fun openRateApp() {
        // The store app's market scheme is tried first. If starting it throws, for example because
        // no activity handles that scheme, the web store page is opened instead.
        try {
            val intent =
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=de.fenranex.evag.efmobil")
                    )
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            val intent =
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id=de.fenranex.evag.efmobil"
                            )
                    )
            startActivity(intent)
        }
    }

    internal fun openFairTiq() {
        // The analytics event is logged before the launch is attempted, so it is recorded
        // whichever branch runs.
        val bundle = Bundle().apply { putString("analyticsScreenName", "Dashboard") }

        mainActivityViewModel.setFirebaseEventLog(
                firebaseEventLogName = "open_fairtiq",
                bundle = bundle
        )

        val intent = requireContext().packageManager.getLaunchIntentForPackage(fairTiqPackage)
        // A null intent means the package has no launch intent here, usually because it is not
        // installed, so the user is sent to its store page instead.
        if (intent == null) {
            val storeIntent =
                    Intent(Intent.ACTION_VIEW).apply {
                        data = fairTiqStoreUri
                    }
            startActivity(storeIntent)
        } else {
            // Adds the launcher category to the intent before starting it through the context.
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            requireContext().startActivity(intent)
        }
    }

    private fun openFaq() {
        val bundle = Bundle().apply { putString("analyticsScreenName", "Dashboard") }

        mainActivityViewModel.setFirebaseEventLog(
                firebaseEventLogName = "open_faq",
                bundle = bundle
        )

        val faqIntent =
                Intent().apply {
                    action = Intent.ACTION_VIEW
                    // The browsable category limits the request to activities that can be opened
                    // safely from a link, such as a web browser.
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    data = faqUri
                }
        requireContext().startActivity(faqIntent)
    }
}
