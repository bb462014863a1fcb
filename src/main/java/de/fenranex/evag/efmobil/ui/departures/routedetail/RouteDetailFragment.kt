package de.fenranex.evag.efmobil.ui.departures.routedetail

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.TypedValue

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolylineOptions

import dagger.hilt.android.AndroidEntryPoint

import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.databinding.RouteDetailFragmentBinding
import de.fenranex.evag.efmobil.ui.departures.routes.RouteViewModel
import de.fenranex.evag.efmobil.util.PermissionManager
import de.fenranex.evag.efmobil.util.StationsInfoWindow
import de.fenranex.evag.efmobil.util.Update
import de.fenranex.evag.efmobil.util.bitmapDescriptorFromVector
import de.fenranex.evag.efmobil.util.dp
import de.fenranex.evag.efmobil.util.observeNonNull

/**
 * Full-screen map of a route: its path, a marker per stop and an info window for each marker.
 * With a [RouteDetail] argument (from a connection) that route is shown. Without one, the route of
 * the departure chosen on the route screen is loaded again and kept up to date, because the route
 * screen clears the shared view model when its view goes away.
 */
@AndroidEntryPoint(BaseFragment::class)
class RouteDetailFragment :
    Hilt_RouteDetailFragment<RouteDetailFragmentBinding>(RouteDetailFragmentBinding::inflate),
    OnMapReadyCallback {

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    private val viewModel: RouteViewModel by activityViewModels()
    val args: RouteDetailFragmentArgs by navArgs()

    /**
     * Null until onMapReady runs and again after onDestroyView, so drawing before then does
     * nothing; onMapReady draws whatever has arrived by that time.
     */
    private var map: GoogleMap? = null

    private val isFullPermissionsGranted: Boolean by lazy {
        PermissionManager.hasFullLocationPermissions(requireContext().applicationContext)
    }

    override fun inflateBinding(): Class<RouteDetailFragmentBinding> = RouteDetailFragmentBinding::class.java

    override fun setContent() = R.layout.route_detail_fragment

    override fun setUpView() {
        super.setUpView()
        args.detail?.let { viewModel.setDetail(it) }
        // The location is only kept with permission; it gives the stops their distance. The route
        // may be loaded before it arrives, so it is loaded again then.
        viewModel.getLocation(isFullPermissionsGranted).invokeOnCompletion {
            if (args.detail == null && isResumed) viewModel.startUpdates()
        }
        binding.mapViewDetail.apply {
            this.onCreate(null)
            this.onResume()
            this.getMapAsync(this@RouteDetailFragment)
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        viewModel.stops.observeNonNull(viewLifecycleOwner) { drawRoute() }
        viewModel.mCoordinates.observeNonNull(viewLifecycleOwner) { drawRoute() }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The night style is used unless the device is explicitly in day mode, as on the route
        // screen.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_NO) {
            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle_night)
            )
        }
        viewModel.enableGestures(googleMap)
        googleMap.setInfoWindowAdapter(StationsInfoWindow(requireActivity()))

        if (isFullPermissionsGranted) {
            viewModel.startLocationTracking()
            viewModel.setLocationEnabled(googleMap)
        } else {
            viewModel.stopLocationTracking()
            viewModel.setLocationDisabled(googleMap)
        }
        drawRoute()
    }

    /**
     * Redraws the path and the stop markers from the current values. The camera is fitted to the
     * route only once, so later updates do not undo the user's panning.
     */
    private fun drawRoute() {
        val map = map ?: return
        val stops = viewModel.stops.value ?: return
        val coordinates = args.detail?.polyLine?.map { LatLng(it.lat, it.lon) }
            ?: viewModel.mCoordinates.value
            ?: return

        map.clear()

        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(androidx.appcompat.R.attr.colorControlActivated, typedValue, true)
        val polylineOptions = PolylineOptions().color(typedValue.data)
        coordinates.forEach { polylineOptions.add(it) }
        map.addPolyline(polylineOptions)

        viewModel.getDepartureDetailMarkers(stops).forEach {
            map.addMarker(it.options.icon(requireContext().bitmapDescriptorFromVector(it.mapIcon)))
        }

        val points = coordinates + stops.mapNotNull { stop -> stop.geoCoordinates?.let { LatLng(it.lat, it.lon) } }
        if (!viewModel.initCameraPositionIsSet && points.isNotEmpty()) {
            val bounds = LatLngBounds.Builder()
            points.forEach { bounds.include(it) }
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50.dp))
            viewModel.initCameraPositionIsSet = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the departure's route is refreshed; a route given as argument stays as it is.
        if (args.detail == null) {
            viewModel.startUpdates()
        }
        mainActivityViewModel.setAnalyticsScreenName("Linienverlauf-Karte")
    }

    override fun onPause() {
        super.onPause()
        Update.cancelAll()
    }

    override fun onDestroyView() {
        map?.clear()
        map = null
        binding.mapViewDetail.apply {
            this.removeAllViews()
            this.onDestroy()
        }
        viewModel.initCameraPositionIsSet = false
        super.onDestroyView()
    }
}
