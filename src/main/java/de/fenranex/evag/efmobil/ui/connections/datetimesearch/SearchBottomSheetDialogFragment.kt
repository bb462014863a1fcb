/*
 * Shows a full-height bottom sheet where the user searches for a stop and picks it as the start or
 * the destination of a connection. The chosen stop goes into the activity-scoped
 * ConnectionsViewModel. onViewCreated builds the adapter and then runs setupUIElements, which
 * sizes the sheet, sets its behavior, wires the search view and list, and finally observes the
 * view model. Typed or submitted text goes to searchStops. The resultStations LiveData fills the
 * adapter, and tapping a station stores it and navigates up. The binding and adapter exist only
 * from view creation until onDestroyView.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.SearchViewBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsViewModel
import de.fenranex.evag.efmobil.ui.models.DisplayableStation
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.hideKeys

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SearchBottomSheetDialogFragment : Hilt_SearchBottomSheetDialogFragment(),
    StationsAdapter.StationClickListener {
    /**
     * Activity-scoped, so the isDeparture flag and the selected station are shared with the screen
     * that opened this sheet.
     */
    private val sharedViewModel: ConnectionsViewModel by activityViewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    private var _binding: SearchViewBinding? = null
    private var _stationsAdapter: StationsAdapter? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Observers use viewLifecycleOwner,
     * so they stop before _binding is cleared.
     */
    private val binding get() = _binding!!
    private val stationsAdapter get() = _stationsAdapter!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SearchViewBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupUIElements, because setUpView attaches the adapter through the
        // non-null getter. Passing this fragment routes station taps to onClick.
        _stationsAdapter =
            StationsAdapter(this@SearchBottomSheetDialogFragment, requireContext())
        setupUIElements()
    }

    private fun setupUIElements() {
        // Runs first because setUpBehavior needs the sheet view it returns.
        val bottomSheet = setHeightMatchParent()
        sharedViewModel.getFavoriteStations()
        setUpBehavior(bottomSheet)
        setUpView()
        setUpViewModelBinding()
    }

    private fun setUpBehavior(bottomSheet: View?) {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // With fitToContents off and collapsed skipped, the sheet opens fully expanded and can't
        // be dragged. The close icon and a station tap leave via navigateUp.
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet!!)
        behavior.skipCollapsed = true
        behavior.isFitToContents = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    /**
     * Looks up the dialog's sheet container, stretches it to match the parent and makes its
     * background transparent. Returns null when the dialog or container is absent.
     */
    private fun setHeightMatchParent(): View? {
        val bottomSheet =
            dialog?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        bottomSheet?.setBackgroundColor(requireContext().getColor(R.color.evagTransparent))
        return bottomSheet
    }

    private fun setUpView() {
        binding.imageViewClose.clickWithDebounce {
            findNavController().navigateUp()
        }

        binding.recyclerViewResults.hideKeys(requireView())
        val searchText = binding.searchView.findViewById<TextView>(R.id.search_src_text)
        searchText.typeface = ResourcesCompat.getFont(requireContext(), R.font.brauer_regular_font)
        binding.searchView.requestFocus()
        // An empty query at open lets the results list be populated before the user types.
        sharedViewModel.searchStops(requireActivity(), "")
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.searchView.clearFocus()
                // Submitting drops focus and then runs the same search as typing.
                return onQueryTextChange(query)
            }

            override fun onQueryTextChange(searchQuery: String?): Boolean {

                    sharedViewModel.searchStops(
                        requireActivity(),
                        searchQuery
                    )

                // Returning true marks the event handled, so SearchView skips its default
                // handling.
                return true
            }
        })
        val closeButton = binding.searchView.findViewById<AppCompatImageView>(R.id.search_close_btn)
        closeButton.setOnClickListener {

                // setQuery with submit false still triggers onQueryTextChange with an empty
                // string, which repeats the initial empty search.
                binding.searchView.setQuery("", false)
        }
        binding.recyclerViewResults.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewResults.adapter = stationsAdapter
    }

    private fun setUpViewModelBinding() {
        // The title, hint and analytics name all follow the flag. For example, true gives the
        // start title, the departure hint and "Suche-Verbindung-Start".
        sharedViewModel.isDeparture.observe(viewLifecycleOwner) { isDeparture ->
            binding.textViewTitle.text = requireContext().getString(
                if (isDeparture) R.string.accessibility_start else R.string.accessibility_end
            )

            binding.searchView.queryHint = requireContext().getString(
                if (isDeparture) R.string.connections_search_departure_hint else R.string.connections_search_arrival_hint
            )
            mainActivityViewModel.setAnalyticsScreenName(
                if (isDeparture) "Suche-Verbindung-Start"
                else "Suche-Verbindung-Ziel"
            )
        }
        sharedViewModel.resultStations.observe(viewLifecycleOwner)
        { stations ->
            if (stations != null && stations.isNotEmpty()) {
               stationsAdapter.setItems(stations)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _stationsAdapter = null
    }

    /**
     * The pick is stored in the shared view model for the opening screen, then the sheet closes.
     */
    override fun onClick(station: DisplayableStation) {
        sharedViewModel.setSelectedStation(station)
        findNavController().navigateUp()
    }
}
