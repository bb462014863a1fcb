/*
 * Shows the departures for a stop: the station passed in the navigation arguments is handed to
 * StopDeparturesViewModel, and the station lists it publishes are rendered through a
 * StationsAdapter. The adapter calls back through OuterService to open a route, mark a favourite
 * or change how many departures a row shows, and its view-more state is relayed to the view model
 * over Rx subscriptions. Updates start in onResume and are cancelled in onPause. The adapter
 * exists from setUpView until onDestroyView, and every use of stationAdapter depends on that
 * window.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.MainNavigationDirections
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.OuterService
import de.fenranex.evag.efmobil.databinding.StopDeparturesBinding
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.StationsAdapter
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
class StopDeparturesFragment : Hilt_StopDeparturesFragment<StopDeparturesBinding>(
    StopDeparturesBinding::inflate,
), OuterService {

    /**
     * Nullable backing field so the adapter can be released with the view; stationAdapter throws
     * if read before setUpView or after onDestroyView.
     */
    private var _stationAdapter: StationsAdapter? = null
    internal val stationAdapter: StationsAdapter get() = _stationAdapter!!
    private val viewModel: StopDeparturesViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    val args: StopDeparturesFragmentArgs by navArgs()
    /**
     * Lazy, so the permission check runs once on first access and its result is kept for this
     * fragment instance.
     */
    private val isFullPermissionsGranted by lazy {
        PermissionManager.hasFullLocationPermissions(requireContext().applicationContext)
    }

    override fun inflateBinding(): Class<StopDeparturesBinding> = StopDeparturesBinding::class.java

    override fun setContent() = R.layout.stop_departures

    override fun setUpView() {
        super.setUpView()
        _stationAdapter = StationsAdapter(requireContext())

        stationAdapter.outerService = this

        // View-more requests from a row are applied back to the adapter's own state, and each
        // resulting change is then forwarded to the view model; both subscriptions go into
        // disposables.
        disposables += stationAdapter.viewMoreState.changeRequested.subscribe {
            stationAdapter.viewMoreState.change(it)
        }

        disposables += stationAdapter.viewMoreState.hasChanged.subscribe {
            viewModel.requestViewMore(it)
        }

        binding.buttonBack.clickWithDebounce {
            findNavController().navigate(R.id.action_global_departuresFragment)
        }
        // Seeds the view model with the station chosen on the previous screen before any list
        // arrives.
        viewModel.setUserStation(args.nearByStationDto)
    }

    override fun onResume() {
        super.onResume()
        // The cast passes the adapter's own list object rather than a copy, so the view model
        // reads exactly the items on screen.
        viewModel.startUpdates(stationAdapter.items as ArrayList)
        checkFavoriteStations()
    }

    override fun onPause() {
        super.onPause()
        // Paired with startUpdates in onResume, so nothing is refreshed while the fragment is
        // paused.
        Update.cancelAll()
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        // Location is tracked only with full location permissions; otherwise any tracking is
        // stopped.
        if (isFullPermissionsGranted) {
            viewModel.startLocationTracking()
            viewModel.getLocation()
        } else viewModel.stopLocationTracking()

        binding.stopsRecyclerView.adapter = stationAdapter
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // A null list hides the recycler view; a list replaces the rows, and departures are loaded
        // for the station checkValidStation picks, or for a header item if it picks none.
        viewModel.nearByStation.observe(viewLifecycleOwner) { stations ->
            binding.stopsRecyclerView.visibility = if (stations != null) View.VISIBLE else View.GONE

            stations?.let { list ->
                stationAdapter.setItems(list)
                val station = viewModel.checkValidStation(list, false)
                viewModel.getDepartures(
                    station ?: DisplayableNearByStation.createHeaderItem(),
                    false
                )
            }
        }

        // A single refreshed station replaces its row in place; a station no longer in the adapter
        // (index -1) is ignored.
        viewModel.updatedNearByStation.observeNonNull(viewLifecycleOwner) { station ->
            station?.let {
                val position = stationAdapter.indexOf(it.station)

                if (position != -1) {
                    stationAdapter.setItem(it.station, position)
                }
            }
        }
    }

    override fun handlePermissionsRequest() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _stationAdapter = null
    }

    override fun transferDeparture(stationDeparture: StationDeparture) {
        val directions = MainNavigationDirections.actionGlobalRouteFragment(stationDeparture)
        findNavController().navigate(directions)
    }

    override fun markStationFavorite(station: DisplayableNearByStation, size: Int) {
        // Taps are ignored while that row's loader is visible, so a request already in flight is
        // not repeated.
        if (!isLoading(station)) viewModel.markFavorite(station, size)
    }

    /**
     * stationId must match an adapter item: the row is redrawn with the new count, and the count
     * is also copied onto the first station held by the view model.
     */
    override fun getVisibleDeparturesCount(count: Int, stationId: String) {
        val station =
            stationAdapter.items.find { it.id == stationId }
        station?.let {
            it.maxVisibleDepartures = count
        }
        stationAdapter.notifyItemChanged(stationAdapter.indexOf(station!!))
        viewModel.nearByStation.value?.first()?.maxVisibleDepartures = count
    }

    // Clears the favourite flag of stations whose removal is announced on the event bus.
    private fun checkFavoriteStations() {
        lifecycleScope.launch {
            EventBus.eventStationRemoved.collectLatest {
                // Null emissions are skipped.
                val state = it ?: return@collectLatest

                if (state.isRemoved) {
                    val station =
                        stationAdapter.items.find { item -> item.id == state.stationId }
                    // The row is replaced by a copy with isFavorite cleared, at the same position,
                    // so only that row changes.
                    station?.let { found ->
                        val position = stationAdapter.indexOf(found)
                        stationAdapter.setItem(
                            found.copy(
                                isFavorite = false
                            ),
                            position
                        )
                    }
                }
            }
        }
    }

    private fun isLoading(station: DisplayableNearByStation): Boolean {
        // findViewByPosition returns null for rows not laid out, so an off-screen station counts
        // as not loading.
        val layoutManager = binding.stopsRecyclerView.layoutManager as LinearLayoutManager
        val childView: View? =
            layoutManager.findViewByPosition(stationAdapter.indexOf(station))
        return childView?.findViewById<ConstraintLayout>(R.id.loader)?.visibility == View.VISIBLE
    }
}
