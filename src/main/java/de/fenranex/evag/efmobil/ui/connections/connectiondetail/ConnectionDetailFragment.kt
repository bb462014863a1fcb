/*
 * Shows one selected connection search result: a summary header, a small route map and a list of
 * detail items. setUpView reads the navigation argument into selectedConnectionsSearchResult,
 * prepares ConnectionDetailViewModel and starts loading the map, and setUpViewBinding feeds the
 * view model's detailItems into ConnectionDetailAdapter and wires the share button. Once the map
 * is ready, onMapReady styles it, asks the view model for the polyline and draws markers, the
 * route line and a camera move from its LiveData. Tapping the map or its expand icon opens the
 * route detail screen, and onDestroyView tears down the map and drops the adapter.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionDetailFragmentBinding
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.util.bitmapDescriptorFromVector
import de.fenranex.evag.efmobil.util.check
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.share
import de.fenranex.evag.efmobil.util.PermissionManager

@AndroidEntryPoint(BaseFragment::class)
class ConnectionDetailFragment :
    Hilt_ConnectionDetailFragment<ConnectionDetailFragmentBinding>(ConnectionDetailFragmentBinding::inflate),
    OnMapReadyCallback {

    private val viewModel: ConnectionDetailViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    val args: ConnectionDetailFragmentArgs by navArgs()
    /**
     * Assigned in setUpView before getMapAsync is called, so onMapReady and both click handlers
     * can read it without hitting an uninitialized lateinit.
     */
    private lateinit var selectedConnectionsSearchResult: DisplayableConnectionsSearchResult

    /**
     * Created in setUpView and set back to null in releaseResources; the detailItems observer
     * dereferences it with !!, so it must exist whenever that observer fires.
     */
    private var connectionsDetailAdapter: ConnectionDetailAdapter? = null
    /**
     * Holds the map handed to onMapReady; other code reads it through currentMap, which also
     * checks isMapInitialized.
     */
    private var map: GoogleMap? = null

    override fun inflateBinding(): Class<ConnectionDetailFragmentBinding> =
        ConnectionDetailFragmentBinding::class.java

    override fun onResume() {
        super.onResume()
        mainActivityViewModel.setAnalyticsScreenName("Verbindungssuche")
    }
    override fun setContent(): Int {
        return R.layout.connection_detail_fragment
    }

    override fun setUpView() {
        super.setUpView()

        requireView().announceForAccessibility(requireContext().getString(R.string.connection))
        selectedConnectionsSearchResult = args.selectedConnectionSearchResult
        viewModel.initialize()
        val typedValue = TypedValue()
        val theme = requireContext().theme
        // Resolves the theme's colorControlActivated attribute to a colour int, and the view model
        // uses it for the route polyline.
        theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true)
        val color = typedValue.data
        viewModel.setPolyLineColor(color)
        connectionsDetailAdapter = ConnectionDetailAdapter(requireActivity(), requireContext())

        val mapView = binding.map.mapView

        // MapView needs its lifecycle calls forwarded by hand, and it is created and resumed here
        // before getMapAsync so that the map can load.
        mapView.onCreate(null)
        mapView.onResume()

        // The map arrives later through onMapReady on this fragment, so nothing in setUpView may
        // rely on the map existing yet.
        mapView.getMapAsync(this)

        binding.map.imageViewMapExpand.clickWithDebounce {
            val detailItem =
                viewModel.getRouteDetail(searchResult = selectedConnectionsSearchResult)
            val direction =
                ConnectionDetailFragmentDirections.actionConnectionDetailFragmentToRouteDetailFragment(
                    detailItem
                )
            findNavController().navigate(direction)
        }

        binding.map.apply {
            textViewDay.text = selectedConnectionsSearchResult.connectionDetail?.connection?.date
            textViewDuration.text =
                with(selectedConnectionsSearchResult.durationMin!!) {
                    // Integer division splits off the hours: 135 minutes gives h = 2 and 135 - 120
                    // = 15, so the hour format is used, while 45 gives h = 0 and falls through to
                    // the minute-only format.
                    val h = this / 60
                    if (h > 0) {
                        requireActivity().getString(
                            R.string.duration_hour,
                            h,
                            this - h * 60
                        )
                    } else {
                        requireActivity().getString(R.string.duration_minute, this)
                    }
                }

            textViewChangeover.text = selectedConnectionsSearchResult.changes.toString()
        }

        // Each missing level of connectionDetail or connection shows an empty text instead of
        // failing.
        binding.detail.textViewDeparture.text = selectedConnectionsSearchResult.connectionDetail?.connection?.departureStop ?: ""
        binding.detail.textViewDepartureParent.text = selectedConnectionsSearchResult.connectionDetail?.connection?.departureCity ?: ""
        binding.detail.textViewArrival.text = selectedConnectionsSearchResult.connectionDetail?.connection?.arrivalStop ?: ""
        binding.detail.textViewArrivalParent.text = selectedConnectionsSearchResult.connectionDetail?.connection?.arrivalCity ?: ""

        binding.detail.buttonFairtiq.setOnClickListener {
            toFairTiq()
        }
        binding.detail.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = connectionsDetailAdapter!!
        }
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()

        viewModel.detailItems.observe(viewLifecycleOwner) { data ->
            data?.let {
                // A null emission is ignored, so the list keeps its last items.
                connectionsDetailAdapter!!.setItems(data)
            }
        }

        binding.detail.buttonShare.clickWithDebounce {
            selectedConnectionsSearchResult.connectionDetail?.let {
                // share may return null, and in that case the button does nothing; otherwise the
                // text goes into a plain-text ACTION_SEND intent.
                it.share(requireContext())?.let { shareText ->
                    val sendIntent = Intent()
                    sendIntent.also {
                        it.action = Intent.ACTION_SEND
                        it.putExtra(
                            Intent.EXTRA_TEXT,
                            shareText
                        )
                        it.type = "text/plain"
                    }
                    // A null chooser title lets the system use its default chooser heading.
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }
            }
        }
    }

    private fun toFairTiq() {
        val data = Bundle()
        // Logs the same screen name that onResume reports, so the event and the screen view carry
        // matching labels.
        data.putString("analyticsScreenName", "Verbindungssuche")
        mainActivityViewModel.setFirebaseEventLog("open_fairtiq", data)
        val manager = requireContext().packageManager
        // getLaunchIntentForPackage returns null when the fairTiqPackage app is not installed,
        // which is the case that opens fairTiqStoreUri instead.
        val i = manager.getLaunchIntentForPackage(fairTiqPackage)
        if (i == null) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                this.data = fairTiqStoreUri
            }
            startActivity(intent)
        } else {
            i.addCategory(Intent.CATEGORY_LAUNCHER)
            requireContext().startActivity(i)
        }
    }

    /**
     * Set only in onMapReady; until then currentMap yields null, so every currentMap?. call below
     * is skipped.
     */
    private var isMapInitialized: Boolean = false
    override fun onMapReady(googleMap: GoogleMap) {

        isMapInitialized = true

        // Masks uiMode down to its night bits, and both the night and the undefined state load the
        // night style, while any other value leaves the map's default style.
        val mapStyleOptions = when (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES ->
                // Night mode is active, we're using dark theme
                MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle_night)
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle_night)
            }
            else -> null
        }
        map = googleMap
        mapStyleOptions?.let {
            map?.setMapStyle(it)
        }

        viewModel.disableGestures(googleMap)

        // Asks the view model to build the route, whose results arrive through mOptions and
        // cuOptions, which are observed below.
        viewModel.getConnectionPolyline(selectedConnectionsSearchResult)

        // The observers are registered with viewLifecycleOwner, so they stop once the view is
        // destroyed.
        viewModel.mOptions.observe(viewLifecycleOwner) { data ->
            data?.forEachIndexed { index, markerOptions ->
                when(index) {
                    // The index decides the icon: the first marker gets the departure icon, the
                    // last gets the arrival icon and every other one a station icon. With a single
                    // marker, index 0 matches first, so it shows as departure only.
                    0 -> {
                        currentMap?.addMarker(
                            markerOptions.icon(requireContext().bitmapDescriptorFromVector(R.drawable.ic_departure)).anchor(0.5f,0.5f))?.apply {
                                // A higher zIndex draws the endpoint markers above the station
                                // markers where they overlap.
                                zIndex = 5f
                            }
                    }
                    data.size-1 -> {
                        currentMap?.addMarker(
                            markerOptions.icon(requireContext().bitmapDescriptorFromVector(R.drawable.ic_arrival)).anchor(0.5f,0.5f))?.apply {
                            zIndex = 5f
                        }
                    }
                    else -> {
                        // Intermediate markers keep the default zIndex, so they sit beneath both
                        // endpoints.
                        currentMap?.addMarker(
                            markerOptions.icon(requireContext().bitmapDescriptorFromVector(R.drawable.ic_map_station)).anchor(0.5f,0.5f))
                    }
                }
            }
        }

        // The pair carries the camera update first and the polyline second; the line is added
        // before the camera animates to it.
        viewModel.cuOptions.observe(viewLifecycleOwner) { data ->
            data?.let {
                currentMap?.apply {
                    addPolyline(it.second)
                    animateCamera(it.first)
                }
            }
        }

        currentMap?.setOnMapClickListener {
            val detailItem =
                viewModel.getRouteDetail(searchResult = selectedConnectionsSearchResult)
            val direction =
                ConnectionDetailFragmentDirections.actionConnectionDetailFragmentToRouteDetailFragment(
                    detailItem
                )
            // This navigation is wrapped in the check helper with this fragment's destination id,
            // while the expand icon in setUpView navigates directly.
            findNavController().check(R.id.connectionDetailFragment) {
                findNavController().navigate(direction)
            }
        }

        // App has full location permissions
        if (PermissionManager.hasFullLocationPermissions(requireContext())) {
            // The permission decision is made each time onMapReady runs, and the my-location layer
            // is toggled only when currentMap is available.
            viewModel.startLocationTracking()
            currentMap?.let {
                viewModel.setLocationEnabled(it)
            }
        } else {
            // Otherwise stop tracking the location
            viewModel.stopLocationTracking()
            currentMap?.let {
                viewModel.setLocationDisabled(it)
            }
        }
    }

    // ensure all resources are freed onDestroyView
    override fun onDestroyView() {
        // Runs before super.onDestroyView, so binding and the map view are still reachable while
        // they are cleared and destroyed.
        releaseResources()
        super.onDestroyView()
    }

    // set all references to null and clear map resources
    private fun releaseResources() {
        currentMap?.clear()
        // The map view's child views are removed before onDestroy ends its lifecycle, matching the
        // manual onCreate and onResume in setUpView.
        binding.map.mapView.removeAllViews()
        binding.map.mapView.onDestroy()
        map = null
        connectionsDetailAdapter = null
    }

    /**
     * Returns map only after onMapReady has set isMapInitialized; after releaseResources, map is
     * null, so this yields null too.
     */
    private val currentMap: GoogleMap?
        get() = if (isMapInitialized) map else null


    companion object {
        val fairTiqPackage by lazy { "com.fairtiq.android" } // ktlint-disable
        /**
         * Built lazily from fairTiqPackage, so the store page always points to the same package id
         * that toFairTiq tries to launch.
         */
        val fairTiqStoreUri: Uri by lazy {
            "https://play.google.com/store/apps/details?id=$fairTiqPackage".toUri()
        }
    }
}
