/*
 * Shows the station the user picked from a search bottom sheet, along with its departures, in a
 * list and keeps that list current. The adapter is built in setUpView and attached to the
 * RecyclerView in setUpViewBinding. The chosen-station list and single-station updates are
 * observed from the activity-scoped SearchViewModel. Adapter callbacks return through the
 * OuterService methods to navigate, mark favorites or record how many departures are visible.
 * Updates start in onResume from the adapter's items and are cancelled in onPause, and the adapter
 * is dropped in onDestroyView, so stationAdapter may only be read while the view exists.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.OuterService
import de.fenranex.evag.efmobil.databinding.SearchFragmentBinding
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.StationsAdapter
import de.fenranex.evag.efmobil.ui.departures.searchstations.searchbottomsheetdialog.SearchStationsBottomSheetDialogFragment
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import de.fenranex.evag.efmobil.util.PermissionManager
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.bus.EventBus
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.observeNonNull
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class SearchFragment :
    Hilt_SearchFragment<SearchFragmentBinding>(SearchFragmentBinding::inflate), OuterService {

    /**
     * This nullable backing field lets the adapter be released in onDestroyView, and
     * stationAdapter throws if it is read before setUpView or after that.
     */
    private var _stationAdapter: StationsAdapter? = null
    private val stationAdapter
        get() = _stationAdapter!!

    /**
     * This is scoped to the activity, so its state outlives this fragment's view.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    private val mainActivityViewModel by activityViewModels<MainActivityViewModel>()

    /**
     * This is evaluated on first access and then cached, so a permission granted later is not seen
     * by this fragment instance.
     */
    private val isFullPermissionsGranted: Boolean by lazy {
        PermissionManager.hasFullLocationPermissions(requireContext().applicationContext)
    }

    override fun inflateBinding(): Class<SearchFragmentBinding> = SearchFragmentBinding::class.java

    override fun setContent() = R.layout.search_fragment

    override fun setUpView() {
        super.setUpView()
        _stationAdapter = StationsAdapter(requireContext())
        stationAdapter.outerService = this

        binding.searchTextView.clickWithDebounce {
            showBottomSheetDialog()
        }
        // Requests from the adapter's view-more state are passed back into change(), and each
        // confirmed change asks the view model for more departures. Both subscriptions are added
        // to disposables.
        disposables += stationAdapter.viewMoreState.changeRequested.subscribe {
            stationAdapter.viewMoreState.change(it)
        }
        disposables += stationAdapter.viewMoreState.hasChanged.subscribe {
            viewModel.requestViewMore(it)
        }
    }

    /**
     * This is left empty, so no permission request is issued from this screen and tracking in
     * setUpViewBinding depends only on permissions already granted.
     */
    override fun handlePermissionsRequest() {}

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        if (isFullPermissionsGranted.not()) {
            viewModel.stopLocationTracking()
        } else {
            viewModel.startLocationTracking()
            viewModel.getLocation()
        }
        binding.stationRecyclerView.adapter = stationAdapter
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // A null value hides the list and shows the info text. A non-null list replaces the
        // adapter items and loads departures for the station checkValidStation returns, or for a
        // header item when it returns null.
        viewModel.chosenStation.observe(viewLifecycleOwner) { items ->
            binding.stationRecyclerView.visibility = items?.let { View.VISIBLE } ?: View.GONE
            binding.searchInfoTextView.visibility = items?.let { View.GONE } ?: View.VISIBLE

            items?.let {
                stationAdapter.setItems(it)
                val station = viewModel.checkValidStation(it, false)
                viewModel.getDepartures(station ?: DisplayableNearByStation.createHeaderItem(), false)
            }
        }
        viewModel.updatedStation.observeNonNull(viewLifecycleOwner) { updatedStation ->
            updatedStation ?: return@observeNonNull
            // Updates for a station that is not in the adapter (NO_POSITION) are ignored rather
            // than written at an invalid index.
            val pos = stationAdapter.indexOf(updatedStation.station)
            if (pos == RecyclerView.NO_POSITION) return@observeNonNull

            stationAdapter.setItem(updatedStation.station, pos)
        }
    }

    override fun onResume() {
        super.onResume()
        // Updates start from the items currently in the adapter, and onPause cancels them all
        // through Update.cancelAll.
        viewModel.startUpdates(stationAdapter.items as ArrayList)
        checkFavoriteStations()
        mainActivityViewModel.setAnalyticsScreenName("Abfahrten-Suche")
    }

    override fun onPause() {
        super.onPause()
        Update.cancelAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _stationAdapter = null
    }

    override fun transferDeparture(stationDeparture: StationDeparture) {
        findNavController().navigate(
            MainNavigationDirections.actionGlobalRouteFragment(stationDeparture)
        )
    }

    override fun markStationFavorite(
        station: DisplayableNearByStation,
        size: Int
    ) {
        // A favorite toggle is ignored while the station's row shows its loader.
        if (isLoading(station)) return
        viewModel.markFavorite(station, size)
    }

    /**
     * This stores the count on the matching adapter item, redraws that row, and mirrors the count
     * onto the first item of chosenStation.
     */
    override fun getVisibleDeparturesCount(count: Int, stationId: String) {
        val station = stationAdapter.items.firstOrNull { it.id == stationId }
        station?.maxVisibleDepartures = count
        stationAdapter.notifyItemChanged(stationAdapter.indexOf(station!!))
        viewModel.chosenStation.value?.first()?.maxVisibleDepartures = count
    }

    private fun checkFavoriteStations() {
        lifecycleScope.launch {
            // For each event with isRemoved set, the matching adapter item is replaced by a copy
            // with isFavorite false. Null events and stations not in the list are skipped.
            EventBus.eventStationRemoved.collectLatest { station ->
                station ?: return@collectLatest
                if (station.isRemoved) {
                    val unwantedStation =
                        stationAdapter.items.firstOrNull { it.id == station.stationId }
                    unwantedStation?.let {
                        stationAdapter.setItem(
                            it.copy(isFavorite = false),
                            stationAdapter.indexOf(it)
                        )
                    }
                }
            }
        }
    }

    private fun showBottomSheetDialog() {
        val dialog = SearchStationsBottomSheetDialogFragment()
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    /**
     * The row's view is found through the layout manager and the visibility of its loader is
     * checked. A row with no laid-out view, such as one scrolled off screen, yields null, so this
     * returns false.
     */
    private fun isLoading(displayableNearByStation: DisplayableNearByStation): Boolean {
        return (binding.stationRecyclerView.layoutManager as LinearLayoutManager)
            .findViewByPosition(stationAdapter.indexOf(displayableNearByStation))
            ?.findViewById<ConstraintLayout>(R.id.loader)?.visibility == View.VISIBLE
    }
}
