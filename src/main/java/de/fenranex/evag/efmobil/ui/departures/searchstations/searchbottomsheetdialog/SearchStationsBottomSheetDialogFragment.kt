/*
 * A full-height bottom sheet dialog lets the user search for stations. Typed text is debounced and
 * sent as a query to the activity-scoped SearchViewModel, and its stationsList LiveData fills the
 * results RecyclerView. Tapping a result stores it as the user station and closes the dialog.
 * onViewCreated needs a fixed order: the sheet is sized before its behavior is set, and setUpView
 * creates the adapter before setUpViewModelBinding observes the list. When the view is destroyed,
 * the results are reset and the search subscription is disposed.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations.searchbottomsheetdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.StationsSearchBinding
import de.fenranex.evag.efmobil.ui.departures.searchstations.SearchViewModel
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.hide
import de.fenranex.evag.efmobil.util.hideKeyboard
import de.fenranex.evag.efmobil.util.hideKeys
import de.fenranex.evag.efmobil.util.view.RxSearchObservable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SearchStationsBottomSheetDialogFragment :
    Hilt_SearchStationsBottomSheetDialogFragment(),
    SearchStationsAdapter.StationClickListener {
    private var _binding: StationsSearchBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var _searchStationsAdapter: SearchStationsAdapter? = null
    /**
     * Non-null only after setUpView creates the adapter, so observers that use it must be set up
     * afterwards.
     */
    private val searchStationsAdapter get() = _searchStationsAdapter!!
    /**
     * Both view models are scoped to the activity, so search results and the chosen station
     * outlive this dialog.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Holds the search-text subscription, which onDestroyView disposes.
     */
    private val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StationsSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        mainActivityViewModel.setAnalyticsScreenName("Suche-Haltestellensuche")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet view returned by setHeightMatchParent is passed in already set to MATCH_PARENT
        // height; if the dialog or sheet view is missing, the !! in setUpBehavior throws.
        setUpBehavior(setHeightMatchParent())
        setUpView()
        setUpViewModelBinding()
    }


    private fun setUpBehavior(bottomSheet: View?) {
        dialog?.window?.attributes?.windowAnimations =
            R.style.DialogAnimation
        // Expanded, not fitted to content and not draggable, so the sheet stays at full height and
        // is closed by the close image or a station click rather than by swiping.
        BottomSheetBehavior.from(bottomSheet!!).apply {
            skipCollapsed = true
            isFitToContents = false
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    private fun setHeightMatchParent(): View? {
        // design_bottom_sheet is the Material dialog's container that wraps this fragment's
        // layout.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.setBackgroundColor(requireContext().getColor(R.color.evagTransparent))
        return bottomSheet
    }

    private fun setUpView() {
        // Search Font

        val font = ResourcesCompat.getFont(requireContext(), R.font.brauer_regular_font)
        // search_src_text is the text field inside the AppCompat SearchView, so the custom font
        // applies to the typed query.
        val searchText =
            binding.searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        // SearchStationsAdapter
        _searchStationsAdapter = SearchStationsAdapter(this, requireContext())
        // TextView
        binding.textViewDescription.hide()
        searchText.typeface = font


        // Focus
        binding.searchView.requestFocus()

        binding.recyclerViewResults.hideKeys(requireView())

        // onClick listener to close Search
        binding.imageViewClose.setOnClickListener {
            dismiss()
        }

        // Search Bar functionality
        val observable = RxSearchObservable.fromView(binding.searchView)
            .debounce(500, TimeUnit.MILLISECONDS)

        // Text is emitted only after 500 ms without changes, so quickly typing "Haupt" triggers a
        // single search. Empty or whitespace-only text resets the results instead of searching.
        disposable += observable.subscribe {
            if (!it.isBlank()) {
                searchViewModel.searchStops(searchViewModel.createQueryList(it))
            } else {
                searchViewModel.resetResults()
            }
        }

        binding.recyclerViewResults.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewResults.adapter = searchStationsAdapter

    }


    private fun setUpViewModelBinding() {
        // A null list clears the adapter, and the no-results text shows for both null and empty
        // lists; for example, [] gives an empty adapter with the warning visible.
        searchViewModel.stationsList.observe(viewLifecycleOwner, Observer { stations ->
            stations?.let { searchStationsAdapter.setItems(it) }

            if (stations == null) searchStationsAdapter.setItems(arrayListOf())
            // show or hide no results warning
            binding.textViewNoResults.visibility =
                if (stations != null && stations.isNotEmpty()) View.GONE else View.VISIBLE
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
        // The results live in the activity-scoped view model, so they are cleared here or they
        // would reappear the next time the dialog opens.
        searchViewModel.resetResults()
        binding.textViewNoResults.hide()
        disposable.dispose()
    }

    override fun onClick(station: DisplayableNearByStation) {
        hideKeyboard()
        // The selection is set to null first, so observers see a null value before the new
        // station.
        searchViewModel.setUserStation(null)
        searchViewModel.setUserStation(station)
        dismiss()
    }
}
