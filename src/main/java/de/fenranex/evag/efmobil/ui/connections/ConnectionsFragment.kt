/*
 * Shows a connection search screen whose inputs and results all live in a ConnectionsViewModel
 * shared with the activity. setUpView creates the adapter, starts or stops location tracking and
 * applies deep link arguments; setUpViewBinding attaches the adapter; setUpViewModelBinding wires
 * LiveData so any change of a search input calls update and new results replace the list. Adapter
 * callbacks first set view model state, then navigate to the station search, date/time pager,
 * favorites or detail screen. isDeepLink is sent along with every update until the user starts a
 * search, and onDestroyView drops the adapter and resets the one-shot flags.
 */
package de.fenranex.evag.efmobil.ui.connections

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionsFragmentBinding
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.util.check
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.util.PermissionManager

@AndroidEntryPoint(BaseFragment::class)
class ConnectionsFragment :
    Hilt_ConnectionsFragment<ConnectionsFragmentBinding>(ConnectionsFragmentBinding::inflate),
    ConnectionsAdapter.ConnectionClickListener, MenuProvider {

    /**
     * Scoped to the activity, so the search state outlives this fragment's view and is the same
     * instance the bottom sheets navigated to here can read.
     */
    private val viewModel by activityViewModels<ConnectionsViewModel>()
    private val mainActivityViewModel by activityViewModels<MainActivityViewModel>()
    /**
     * Nullable backing field so the adapter is not held after the view is gone; the getter below
     * throws if read before setUpView assigns it or after onDestroyView clears it.
     */
    private var _connectionsAdapter: ConnectionsAdapter? = null
    private val connectionsAdapter get() = _connectionsAdapter!!

    private val args by navArgs<ConnectionsFragmentArgs>()

    /**
     * Turned on only when the navigation arguments carry a connection and turned off only by
     * onSearchClick, so every update in between runs in deep link mode.
     */
    private var isDeepLink = false

    override fun inflateBinding(): Class<ConnectionsFragmentBinding> {
        return ConnectionsFragmentBinding::class.java
    }

    override fun onResume() {
        super.onResume()
        mainActivityViewModel.analyticsScreenName = "Verbindungen"

        val mainActivity = requireActivity() as MainActivity
        // Set again on each resume because the toolbar belongs to the activity and other screens
        // may have reconfigured it.
        mainActivity.setSupportActionBar(mainActivity.toolbar)
        mainActivity.toolbar.title = ""
        viewModel.updateDateTime()
    }

    override fun setUpView() {
        super.setUpView()

        // Support menu
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        moveToBackground()
        _connectionsAdapter = ConnectionsAdapter(this@ConnectionsFragment)

        val context = requireContext().applicationContext

        // Tracking runs only with full location permission; otherwise it is stopped explicitly, so
        // a permission withdrawn since an earlier view does not leave tracking on.
        if (PermissionManager.hasFullLocationPermissions(context)){
            viewModel.startLocationTracking()
            viewModel.getLocation()
        } else viewModel.stopLocationTracking()

        // Deep link
        args.connection?.let { connection ->
            isDeepLink = true
            // The connection from the deep link becomes the view model's search values, and the
            // observers below then call update with isDeepLink true.
            viewModel.setDeepLinkValues(connection)
        }
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        binding.recyclerViewConnections.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = connectionsAdapter
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // A null listing is ignored, leaving the current rows; otherwise the adapter gets its own
        // mutable copy of the list.
        viewModel.resultConnections.observe(viewLifecycleOwner) { listing ->
            listing?.let { connections ->
                connectionsAdapter.items = connections.toMutableList()
            }
        }

        // Departure and arrival use plain observe, so a null station still triggers update, while
        // the remaining inputs use observeNonNull.
        viewModel.selectedDeparture.observe(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.selectedArrival.observe(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.isFavorite.observeNonNull(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.isFavoriteEnabled.observeNonNull(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.currentTime.observeNonNull(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.currentDate.observeNonNull(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.isTimeDeparture.observeNonNull(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.searchValid.observeNonNull(viewLifecycleOwner) {
            viewModel.update(isDeepLink = isDeepLink)
        }

        viewModel.progressActive.observeNonNull(viewLifecycleOwner) { isActive ->
            binding.progressBar.isVisible = isActive
        }

        // When the view model reports a parameter change, the old results are cleared; the flag is
        // reset in onDestroyView.
        viewModel.parameterChanged.observeNonNull(viewLifecycleOwner) { isChanged ->
            if (isChanged) viewModel.clear()
        }

        // After a FUTURE or INITIAL load the list scrolls to its last row, e.g. position 4 for 5
        // items; PAST loads leave the scroll position unchanged.
        viewModel.scrollType.observeNonNull(viewLifecycleOwner) {
            if (it == DisplayableConnectionsSearchResult.ConnectionType.FUTURE ||
                it == DisplayableConnectionsSearchResult.ConnectionType.INITIAL) {

                binding.recyclerViewConnections
                    .smoothScrollToPosition(connectionsAdapter.items.size -1)
            }
        }
    }

    private fun showBottomSheetDialog() {
        // Old station results and favorites are cleared first so the search sheet opens empty.
        viewModel.clearResultStations()
        viewModel.clearFavoriteStations()
        findNavController().check(current = R.id.connectionsFragment, navigateTo = {
            findNavController().navigate(R.id.connections_to_search)
        })
    }

    private fun showBottomSheetPager() {
        findNavController().check(current = R.id.connectionsFragment, navigateTo = {
            findNavController().navigate(R.id.connections_to_dateTime)
        })
    }

    private fun showFavoriteBottomSheetDialog() {
        findNavController().check(current = R.id.connectionsFragment, navigateTo = {
            findNavController().navigate(R.id.connections_to_favorites)
        })
    }

    override fun onClick(item: DisplayableConnectionsSearchResult) {
        val action = ConnectionsFragmentDirections.actionConnectionsFragmentToConnectionDetailFragment(item)
        findNavController().check(current = R.id.connectionsFragment, navigateTo = {
            findNavController().navigate(action)
        })

    }

    override fun onDepartureClick() {
        // true marks that the search sheet will fill the departure; onArrivalClick passes false
        // for the arrival.
        viewModel.setDeparture(true)
        showBottomSheetDialog()
    }

    override fun onArrivalClick() {
        viewModel.setDeparture(false)
        showBottomSheetDialog()
    }

    override fun onFavoriteClick() {
        viewModel.favoriteClicked()
    }

    override fun onSwitchClick() {
        viewModel.switchDepartureArrival()
    }

    override fun onSearchClick() {
        // A manual search ends deep link mode for later updates.
        isDeepLink = false
        viewModel.getConnections(DisplayableConnectionsSearchResult.ConnectionType.INITIAL)
    }

    override fun onDateClick() {
        // Page 0 of the date/time pager is the date; onTimeClick opens page 1.
        viewModel.setCurrentViewPagerItem(0)
        showBottomSheetPager()
    }

    override fun onTimeClick() {
        viewModel.setCurrentViewPagerItem(1)
        showBottomSheetPager()
    }

    override fun onLoadFutureClick() {
        viewModel.getConnections(DisplayableConnectionsSearchResult.ConnectionType.FUTURE)
    }

    override fun onLoadPastClick() {
        viewModel.getConnections(DisplayableConnectionsSearchResult.ConnectionType.PAST)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released with the view; the scroll type and change flag are reset so a
        // new view does not replay them.
        _connectionsAdapter = null
        viewModel.resetParameterChanged()
        viewModel.resetScrollType()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.connections_menu, menu)
    }

    /**
     * Only the favorites item is handled here; returning false leaves other items to other
     * providers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when(menuItem.itemId) {
            R.id.favorites -> {
                showFavoriteBottomSheetDialog()
                true
            }
            else -> false
        }
    }

    override fun setContent(): Int {
        return R.layout.connections_fragment
    }
}
