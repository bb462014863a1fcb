/*
 * Shows the route of one departure: a header with the line number and vehicle icon, a list of its
 * stops, and a map with stop markers and the route drawn as a line. The departure comes in as a
 * navigation argument and is handed to the activity-scoped RouteViewModel in setUpView. The
 * fragment then observes the view model's departure, route, API state and coordinates and renders
 * each into the binding. Anything drawn on the map goes through the nullable map getter, which
 * stays null until onMapReady runs. Updates run between onResume and onPause, and onDestroyView
 * releases the map, adapter and builders.
 */
package de.fenranex.evag.efmobil.ui.departures.routes

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolylineOptions

import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment

import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel.ApiState.ERROR
import de.fenranex.evag.efmobil.base.BaseViewModel.ApiState.LOADING
import de.fenranex.evag.efmobil.base.BaseViewModel.ApiState.SUCCESS
import de.fenranex.evag.efmobil.databinding.RouteFragmentBinding
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.DisplayableRouteStop
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.OnStopClickListener
import de.fenranex.evag.efmobil.ui.departures.routes.adapter.RouteStopAdapter
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import de.fenranex.evag.efmobil.util.PermissionManager
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.bitmapDescriptorFromVector
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.dp
import de.fenranex.evag.efmobil.util.hide
import de.fenranex.evag.efmobil.util.animateShow
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.util.show
import de.fenranex.evag.efmobil.util.toNearByStationDto

import java.util.ArrayList

@AndroidEntryPoint(BaseFragment::class)
class RouteFragment : Hilt_RouteFragment<RouteFragmentBinding>(RouteFragmentBinding::inflate),
    OnMapReadyCallback, OnStopClickListener {

    /**
     * Both view models are scoped to the activity, so other fragments in the same activity get
     * these same instances.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    private val viewModel: RouteViewModel by activityViewModels()
    val args: RouteFragmentArgs by navArgs()

    /**
     * Set to true only in onMapReady; until then the map getter yields null, and every map?. call
     * before that does nothing.
     */
    private var isMapInitialized = false

    /**
     * Each nullable backing field pairs with a checkNotNull getter, so reading it before
     * init/setUpView or after releaseResources throws IllegalStateException.
     */
    private var _routeStopAdapter: RouteStopAdapter? = null
    private val routeStopAdapter get() = checkNotNull(_routeStopAdapter)

    /**
     * The bounds builder is created once per view, and every coordinates emission adds to it, so
     * points from earlier emissions remain inside the camera bounds.
     */
    private var _bounds: LatLngBounds.Builder? = null
    private val bounds get() = checkNotNull(_bounds)

    private var _departure: StationDeparture? = null
    private val departure get() = checkNotNull(_departure)

    private var _map: GoogleMap? = null

    private val map: GoogleMap?
        get() =
            if (isMapInitialized) _map
            else null

    override fun inflateBinding(): Class<RouteFragmentBinding> = RouteFragmentBinding::class.java

    /**
     * init must run before viewModel.setDeparture, because the departure getter throws while
     * _departure is still null.
     */
    override fun setUpView() {
        super.setUpView()
        init()
        requireView().announceForAccessibility(requireContext().getString(R.string.route))
        viewModel.setDeparture(departure)
        binding.mapView.apply {
            // The MapView gets its lifecycle calls by hand: onCreate with no saved state, then an
            // immediate onResume. getMapAsync later calls onMapReady on this fragment.
            this.onCreate(null)
            this.onResume()
            this.getMapAsync(this@RouteFragment)
        }
        _routeStopAdapter = RouteStopAdapter(requireContext(), this)
        binding.departureDetailsRecyclerView.adapter = routeStopAdapter

        // Navigation happens only when both stops and coordinates hold at least one entry; a null
        // or empty value makes the click do nothing.
        binding.clickableImage.clickWithDebounce {
            viewModel.stops.value?.let { departureDetails ->
                if (departureDetails.isNotEmpty()) {
                    viewModel.mCoordinates.value?.let { coordinates ->
                        if (coordinates.isNotEmpty()) {
                            findNavController().navigate(R.id.action_routeFragment_to_routeDetailFragment)
                        }
                    }
                }
            }
        }
    }

    private fun init() {
        _departure = args.departure
        _bounds = LatLngBounds.Builder()
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        viewModel.stationDeparture.observeNonNull(viewLifecycleOwner) { departure ->
            with(binding) {
                setLineAndType(departure!!)
            }
        }

        viewModel.route.observeNonNull(viewLifecycleOwner) { departureDetails ->
            with(routeStopAdapter) {
                // The adapter gets a fresh ArrayList copy of the route list, not the emitted list
                // itself.
                items = ArrayList(departureDetails)
            }

            with(binding) {
                departureDestination.text = viewModel.getFrom()
                arrivalDestination.text = viewModel.getTo()
                rideContainer.contentDescription = requireContext().getString(R.string.accessibility_route, viewModel.stationDeparture.value?.lineNumber, viewModel.getFrom(), viewModel.getTo())

                departureDetailsRecyclerView.scrollToPosition(viewModel.getScrollPosition())
                val markerData = viewModel.getDepartureMarkers(departureDetails)
                // Each update draws the route anew: the markers here, the line in the coordinates'
                // observer, which gets them right after the route.
                map?.clear()
                markerData.forEach {
                    // Each marker's options get their icon set from the vector resource named in
                    // the marker data before being added. While the map is not ready, this loop
                    // adds nothing.
                    map?.addMarker(
                        it.options.icon(
                            requireContext().bitmapDescriptorFromVector(
                                it.mapIcon
                            )
                        )
                    )
                }
            }
        }

        // LOADING only shows the loader. ERROR disables the map click, puts no_data in both
        // destination fields and hides the stop list. SUCCESS turns the click back on. Any other
        // state leaves the views as they are.
        viewModel.apiState.observeNonNull(viewLifecycleOwner) { state ->
            when (state) {
                LOADING -> {
                    binding.loader.show()
                }

                ERROR -> {
                    binding.clickableImage.isEnabled = false
                    binding.departureDestination.text = getString(R.string.no_data)
                    binding.arrivalDestination.text = getString(R.string.no_data)
                    binding.departureDetailsRecyclerView.hide()

                    binding.errorView.animateShow()
                    binding.headerInfo.animateShow()
                    binding.loader.hide()
                }

                SUCCESS -> {
                    binding.successView.animateShow()
                    binding.headerInfo.animateShow()
                    binding.errorTextView.hide()
                    binding.loader.hide()
                    binding.clickableImage.isEnabled = true
                }

                else -> {
                }
            }
        }
    }

    private fun setLineAndType(departure: StationDeparture) {
        with(binding) {
            with(viewModel) {
                departure.let { _departure ->
                    val color = getColor(_departure.type, requireContext())
                    val builder = SpannableStringBuilder(_departure.lineNumber)
                    // The color span covers the whole line number, for example 0 to 3 for "107".
                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end would also take the
                    // color.
                    builder.setSpan(
                        ForegroundColorSpan(color),
                        0,
                        _departure.lineNumber.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    lineNumberTextView.text = builder
                    rideType.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            getIconDrawable(_departure.type)
                        )
                    )
                }
            }
        }
    }

    /**
     * The location calls below run only in the branch where hasFullLocationPermissions returns
     * true.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap): Unit = with(googleMap) {
        // The flag is set before _map is assigned, so the map getter returns googleMap in the rest
        // of this method.
        isMapInitialized = true

        _map = googleMap
        // The night style is used unless the device is explicitly in day mode
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES ->
                map?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireContext(), R.raw.mapstyle_night
                    )
                )

            Configuration.UI_MODE_NIGHT_UNDEFINED ->
                map?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireContext(), R.raw.mapstyle_night
                    )
                )

            Configuration.UI_MODE_NIGHT_NO -> {}
        }
        // Inside with(googleMap), this clear() is GoogleMap.clear, which empties the freshly
        // obtained map before anything is drawn.
        clear()
        viewModel.disableGestures(this)

        // This observer is registered only here, so coordinates are drawn only once a map exists.
        // Null or empty lists are skipped, which also keeps bounds.build() from running with no
        // points, since the builder throws in that case.
        viewModel.mCoordinates.observeNonNull(viewLifecycleOwner) { coordinates ->
            if (coordinates.isNullOrEmpty()) return@observeNonNull

            val typedValue = TypedValue()
            val theme: Resources.Theme = requireContext().theme
            // resolveRefs is true, so a color attribute that points at a resource resolves to the
            // final color int in typedValue.data.
            theme.resolveAttribute(androidx.appcompat.R.attr.colorControlActivated, typedValue, true)
            val color: Int = typedValue.data

            val polylineOptions = PolylineOptions()
                .color(color)
            coordinates.forEach {
                polylineOptions.add(it)
                bounds.include(it)
            }
            map?.addPolyline(polylineOptions)
            // The camera fits every point collected so far into view, with 50.dp of padding
            // converted from dp.
            map?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build(),
                    50.dp
                )
            )

        }

        // The location state is set each time the map becomes ready, matching the current
        // permission: tracking and the location layer are turned on when permission is granted,
        // and off otherwise.
        if (PermissionManager.hasFullLocationPermissions(requireContext())) {
            viewModel.startLocationTracking()
            map?.let { viewModel.setLocationEnabled(it) }
        } else {
            viewModel.stopLocationTracking()
            map?.let { viewModel.setLocationDisabled(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Updates start on every resume; onPause stops them with Update.cancelAll.
        viewModel.startUpdates()
        mainActivityViewModel.setAnalyticsScreenName("Linienverlauf")
    }

    override fun onPause() {
        super.onPause()
        Update.cancelAll()
    }

    override fun onDestroyView() {
        // The resources are released before super.onDestroyView, while the binding and its MapView
        // are still reachable.
        releaseResources()
        super.onDestroyView()
    }

    /**
     * Inside with(viewModel), clear() calls the view model's clear. The map is then emptied before
     * the MapView is destroyed, and the references are dropped so the checkNotNull getters fail
     * fast if used later.
     */
    private fun releaseResources() = with(viewModel) {
        clear()
        _departure = null
        _bounds = null

        map?.clear()
        binding.mapView.apply {
            this.removeAllViews()
            this.onDestroy()
        }
        _map = null

        _routeStopAdapter = null
    }

    override fun setContent() = R.layout.route_fragment

    /**
     * The tapped stop is converted to a nearby-station DTO and passed as the argument for the stop
     * departures screen.
     */
    override fun onStopClick(displayableRouteStop: DisplayableRouteStop) {
        findNavController().navigate(
            RouteFragmentDirections.actionShowStopDepartures(
                displayableRouteStop.toNearByStationDto()
            )
        )
    }

}
