/*
 * Shows a swipe-to-refresh list of nearby stations and their departures, based on whether location
 * permission is granted. On attach the fragment asks for location permissions. If they are
 * granted, it starts tracking and a location lookup in the view model; otherwise it asks the view
 * model for an empty-state entry. View model LiveData feeds the adapter: the full list replaces
 * all items, while a single updated station is either replaced in place or moved within the
 * favorites section. Adapter rows call back through the OuterService and BaseService methods to
 * toggle favorites, open a route, resize a departure list or open system settings.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.base.BaseService
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.base.OuterService
import de.fenranex.evag.efmobil.databinding.NearByFragmentBinding
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.StationsAdapter
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import de.fenranex.evag.efmobil.util.PermissionManager
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.bus.EventBus
import de.fenranex.evag.efmobil.util.hide
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.util.safeStartActivity
import de.fenranex.evag.efmobil.util.show
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class NearbyFragment :
    Hilt_NearbyFragment<NearByFragmentBinding>(NearByFragmentBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener, OuterService, BaseService {

    private var _stationsAdapter: StationsAdapter? = null
    /**
     * Non-null view of the backing field; it throws if read before setUpView creates the adapter
     * or after onDestroyView clears it.
     */
    internal val stationsAdapter get() = _stationsAdapter!!

    private val viewModel: NearByViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Evaluated once, on first read in checkPermissions, and then cached for this fragment
     * instance, so later permission changes are not reflected here.
     */
    private val isFullPermissionsGranted: Boolean by lazy {
        PermissionManager.hasFullLocationPermissions(requireContext().applicationContext)
    }
    /**
     * Targets this app's details page in system settings: the URI scheme comes from the package_id
     * string and the scheme-specific part is the running package name.
     */
    private val appSettingsIntent: Intent by lazy {
        Intent().apply {
            data = Uri.fromParts(
                getString(R.string.package_id),
                requireActivity().packageName,
                null
            )
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
    }
    private val providerIntent: Intent by lazy {
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    override fun setContent(): Int {
        return R.layout.near_by_fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The granted callback checks full location permissions again before starting tracking. A
        // grant that still fails hasFullLocationPermissions therefore leaves tracking off.
        PermissionManager.registerPermissionLauncher(
            fragment = this,
            doWhenGranted = {
                if (PermissionManager.hasFullLocationPermissions(requireContext().applicationContext)) {
                    viewModel.startLocationTracking()
                    viewModel.getLocation()
                }
            },
            doWhenDenied = {
                viewModel.addEmptyState()
                viewModel.stopLocationTracking()
                binding.loader.hide()
            }
        )
        checkPermissions()
    }

    override fun inflateBinding(): Class<NearByFragmentBinding> = NearByFragmentBinding::class.java

    override fun setUpView() {
        super.setUpView()
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        // viewMoreState applies its own change requests, and each resulting change is forwarded to
        // the view model; both subscriptions go into disposables.
        _stationsAdapter = StationsAdapter(requireContext()).apply {
            this.outerService = this@NearbyFragment
            this.baseService = this@NearbyFragment
            disposables += viewMoreState.changeRequested.subscribe {
                viewMoreState.change(it)
            }

            disposables += viewMoreState.hasChanged.subscribe {
                viewModel.requestViewMore(it)
            }
        }
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        with(binding.stopRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = stationsAdapter
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // The loader is shown only for LOADING; SUCCESS, ERROR and OUT_OF_REACH hide it, and any
        // other state leaves it unchanged.
        viewModel.dbResource.observeNonNull(viewLifecycleOwner) {
            when (it) {
                BaseViewModel.DbResource.LOADING -> {
                    binding.loader.show()
                }
                BaseViewModel.DbResource.SUCCESS, BaseViewModel.DbResource.ERROR, BaseViewModel.DbResource.OUT_OF_REACH -> {
                    binding.loader.hide()
                }
                else -> Unit
            }
        }

        viewModel.stopsNearBy.observeNonNull(viewLifecycleOwner) {
            stationsAdapter.setItems(it)

            // Only the first extended row other than the header row gets its departures fetched.
            // For [header, A not extended, B extended, C extended], only B is fetched, with
            // isTimedUpdate false.
            it.firstOrNull { station ->
                station.isExtended && station.id != "HEADER".lowercase()
            }?.let { station ->
                viewModel.getDepartures(station = station, isTimedUpdate = false)
            }
        }

        viewModel.updatedStation.observeNonNull(viewLifecycleOwner) {
            if (it == null) {
                return@observeNonNull
            }

            val index = stationsAdapter.indexOf(it.station)
            // Updates for stations no longer in the adapter (index -1) are dropped. firstFav is
            // true when no row is currently a favorite, and lastFav is the index of the last
            // favorite or -1. For favorites at rows 1 and 2 that gives false and 2.
            if (index != -1) {
                if (!it.isApi) {
                    stationsAdapter.setAndMoveItem(
                        station = it.station,
                        index = index,
                        isFav = it.station.isFavorite,
                        firstFav = stationsAdapter.items.none { station -> station.isFavorite },
                        lastFav = stationsAdapter.items.indexOfLast { station -> station.isFavorite }
                    )
                } else {
                    // API updates keep the row in place; only non-API updates may move it between
                    // sections.
                    stationsAdapter.setItem(it.station, index)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model list must already exist when handleEmptyStatePermissions reads it; the
        // adapter items passed to startUpdates must be an ArrayList for the cast.
        handleEmptyStatePermissions()
        checkFavoriteStations()
        checkAppComesFromBackgroundEvent()
        viewModel.startUpdates(stationsAdapter.items as ArrayList)
        mainActivityViewModel.setAnalyticsScreenName("Abfahrten-Haltestellen")
    }

    override fun onPause() {
        super.onPause()
        // Update.cancelAll pairs with viewModel.startUpdates in onResume.
        Update.cancelAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before _stationsAdapter is cleared below, because stationsAdapter throws once
        // it is null.
        viewModel.setToActualStations(stationsAdapter.items as ArrayList)
        PermissionManager.unregister()
        _stationsAdapter = null
    }

    override fun onRefresh() {
        pullToRefresh()
    }

    override fun markStationFavorite(station: DisplayableNearByStation, size: Int) {
        // Favorite toggles are ignored while that station's row shows its loader.
        if (isLoading(station)) {
            return
        }

        viewModel.markAsFavorite(station, size)
    }

    override fun transferDeparture(stationDeparture: StationDeparture) {
        val action = MainNavigationDirections.actionGlobalRouteFragment(
            departure = stationDeparture
        )
        // The pending station update is cleared before leaving for the route screen.
        viewModel.resetUpdatedStation()
        findNavController().navigate(action)
    }

    override fun getVisibleDeparturesCount(count: Int, stationId: String) {
        val station = stationsAdapter.items.firstOrNull {
            it.id == stationId
        }?.apply {
            maxVisibleDepartures = count
        }
        // Precondition: stationId must match an adapter item, otherwise station!! throws.
        val index = stationsAdapter.indexOf(station!!)
        stationsAdapter.notifyItemChanged(index)
    }

    override fun notifyMovedInRange() = Unit
    override fun handlePermissionsRequest() {
        // If the location provider is off, the user is sent to location source settings; otherwise
        // to the app details page to change permissions.
        if (!PermissionManager.isProviderEnabled(requireContext().applicationContext)) {
            providerIntent.safeStartActivity(
                requireContext()
            )
        } else {
            appSettingsIntent.safeStartActivity(
                requireContext()
            )
        }
    }

    override fun notifyRemoved() {
        // Removes the "Favorites" header once no station is marked as favorite anymore.
        lifecycleScope.launch {
            val items = stationsAdapter.items
            if (items.any { it.isFavorite }) {
                return@launch
            }

            val headerIndex =
                stationsAdapter.items.indexOfFirst { it.headerTitle == R.string.favorites }
            // For [favorites header, nearby header, A, B] with no favorites, index 0 is removed
            // from the adapter's own list, that row is notified, and then the whole list is
            // refreshed.
            if (items.isNotEmpty() && headerIndex != -1) {
                items.removeAt(headerIndex)
                stationsAdapter.notifyItemRemoved(headerIndex)
                pullToRefresh()
            }
        }
    }

    internal fun pullToRefresh() {
        viewModel.invalidate()
        // The refresh indicator is switched off as soon as getLocation returns. Visible progress
        // then comes from the loader driven by dbResource.
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.getLocation()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun handleEmptyStatePermissions() {
        with(binding) {
            if (PermissionManager.hasFullLocationPermissions(requireContext().applicationContext)) {
                val stops = viewModel.stopsNearBy.value
                // Tracking restarts only when the list is null, empty or holds the emptyState
                // placeholder, so an existing station list is kept on resume.
                if (stops.isNullOrEmpty() || stops.any { it.id == "emptyState" }) {
                    viewModel.startLocationTracking()
                    viewModel.getLocation()
                }
            } else {
                viewModel.addEmptyState()
            }
        }
    }

    private fun isLoading(
        station: DisplayableNearByStation
    ): Boolean {
        val layoutManager = binding.stopRecyclerView.layoutManager as LinearLayoutManager
        // Returns false when the row is not laid out (for example scrolled off screen) or has no
        // loader view.
        val view = layoutManager.findViewByPosition(stationsAdapter.indexOf(station)) ?: return false
        val loader = view.findViewById<ConstraintLayout>(R.id.loader)

        return loader?.visibility == View.VISIBLE
    }

    /**
     * Check if a station was (dis)favored elsewhere.
     * If it was, then only this station should be updated.
     */
    private fun checkFavoriteStations() {
        lifecycleScope.launch {
            // A removal event flips that station's favorite flag and moves its row. Any other
            // non-null event triggers a full refresh.
            EventBus.eventStationRemoved.collectLatest { stationRemovedEvent ->
                stationRemovedEvent?.let {
                    if (it.isRemoved) {
                        val station =
                            stationsAdapter.items.firstOrNull { it.id == stationRemovedEvent.stationId }
                        station?.let { item ->
                            val index = stationsAdapter.indexOf(item)
                            // The toggled favorite value is passed, not the current one.
                            val isFav = !item.isFavorite
                            val firstFav = stationsAdapter.items.none { it.isFavorite }
                            val lastFav = stationsAdapter.items.indexOfLast { it.isFavorite }
                            stationsAdapter.setAndMoveItem(item, index, isFav, firstFav, lastFav)
                        }
                    } else {
                        pullToRefresh()
                    }
                }
            }
        }
        // Runs as soon as the collector is launched, without waiting for it to collect anything.
        EventBus.invalidateEventStationRemoved()
    }

    private fun checkAppComesFromBackgroundEvent() {
        lifecycleScope.launch {
            EventBus.eventLifecycleComesFromBackground.collectLatest { comesFromBackground ->
                if (!PermissionManager.hasFullLocationPermissions(requireContext().applicationContext)) {
                    return@collectLatest
                }
                if (comesFromBackground == true) {
                    pullToRefresh()
                }
            }
            // Reached only after collectLatest returns, that is, once the flow completes.
            EventBus.invalidateAppComesFromBackgroundEvent()
        }
    }

    private fun checkPermissions() {
        if (!isFullPermissionsGranted) {
            // If permissionsLauncher is null, the safe call skips the request.
            PermissionManager.permissionsLauncher?.launch(PermissionManager.locationPermissions)
        }
    }
}
