/*
 * Shows a full-height bottom-sheet dialog where the user picks the date and time for a connection
 * search, as two pager tabs (date, time) filled by DateTimePagerAdapter. onCreateView inflates the
 * binding. onViewCreated expands the sheet, wires the pager to the tab row and subscribes the tab
 * labels to LiveData in the activity-scoped ConnectionsViewModel. The quick-choice buttons and the
 * save button call into that view model and then navigate up, while close only navigates up. The
 * binding, adapter and mediator are nullable fields that are valid only between onCreateView and
 * onDestroyView, and they are read through non-null getters.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.DateTimeDialogFragmentBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsViewModel

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class DateTimeBottomSheetDialogFragment : Hilt_DateTimeBottomSheetDialogFragment() {

    /**
     * These backing fields are set during view creation and cleared in onDestroyView, so the
     * fragment keeps no view objects after its view is gone.
     */
    private var _binding: DateTimeDialogFragmentBinding? = null
    private var _adapter: DateTimePagerAdapter? = null
    private var _tabLayoutMediator: TabLayoutMediator? = null

    /**
     * These getters throw NullPointerException if they are read outside the view lifetime, for
     * example from a callback that runs after onDestroyView.
     */
    private val binding get() = _binding!!
    private val adapter get() = _adapter!!
    private val tabLayoutMediator get() = _tabLayoutMediator!!
    /**
     * Both view models are scoped to the host activity, so values set here are visible to other
     * fragments of the same activity.
     */
    private val sharedViewModel: ConnectionsViewModel by activityViewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DateTimeDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs each time the sheet resumes, so the screen name is reported again after
        // returning to it, not only when it is first created.
        mainActivityViewModel.setAnalyticsScreenName("Verbindungssuche-Datum/Zeit")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setHeightMatchParent must run first because it finds and returns the sheet container
        // that setUpBehavior configures.
        setUpBehavior(setHeightMatchParent())
        setUpView()
        setUpViewModelBinding()
    }

    fun setUpView() {
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        // Gives the initial labels: position 0 shows the date string, and position 1 shows the
        // departure or arrival prefix followed by the time string. Later changes to these labels
        // come from the observers.
        _tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = if (position == 0) {
                sharedViewModel.dateTabString.value
            } else {
                if (sharedViewModel.isTimeDeparture.value == true) {
                    "${requireContext().getString(R.string.connections_search_switch_departure)} ${sharedViewModel.timeTabString.value}"
                } else {
                    "${requireContext().getString(R.string.connections_search_switch_arrival)} ${sharedViewModel.timeTabString.value}"
                }
            }
        }
        // Using childFragmentManager and the view lifecycle ties the page fragments to this
        // dialog's view rather than to the activity.
        _adapter = DateTimePagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )
        binding.viewPager.adapter = adapter
        // Attach runs only after the pager has its adapter, because the mediator needs that
        // adapter to create the tabs.
        tabLayoutMediator.attach()
        // Reopens the page that was last shown. The view model must hold a value here, or the !!
        // throws.
        binding.viewPager.setCurrentItem(sharedViewModel.currentViewPagerItem.value!!)

        // Each quick choice sets the time in the view model and closes the sheet at once, without
        // calling save.
        binding.textViewNow.setOnClickListener {
            sharedViewModel.setTimeDateNow()
            findNavController().navigateUp()
        }

        binding.textViewMinutes.setOnClickListener {
            sharedViewModel.setTimeIn15Minutes()
            findNavController().navigateUp()
        }
        binding.textViewHour.setOnClickListener {
            sharedViewModel.setTimeIn1Hour()
            findNavController().navigateUp()
        }

        // Close only navigates up, and this fragment does not call save.
        binding.imageViewClose.setOnClickListener {
            findNavController().navigateUp()
        }

        // This is the only button here that calls save before closing.
        binding.imageViewSave.setOnClickListener {
            sharedViewModel.save()
            findNavController().navigateUp()
        }
    }

    /**
     * The observers keep the tab labels in step with the view model, and null values leave the
     * previous label in place.
     */
    private fun setUpViewModelBinding() {
        sharedViewModel.timeTabString.observe(viewLifecycleOwner) {
            if (it != null) {

                // The label is chosen from tempTimeDeparture: 0 gives departure, 1 gives arrival,
                // and any other value falls back to departure.
                when (sharedViewModel.tempTimeDeparture) {
                    0 ->
                        binding.tabLayout.getTabAt(1)?.text =
                            "${requireContext().getString(R.string.connections_search_switch_departure)} $it"
                    1 ->
                        binding.tabLayout.getTabAt(1)?.text =
                            "${requireContext().getString(R.string.connections_search_switch_arrival)}  $it"
                    else ->
                        binding.tabLayout.getTabAt(1)?.text =
                            "${requireContext().getString(R.string.connections_search_switch_departure)} $it"
                }
            }
        }
        // Relabels tab 1 when the departure or arrival flag changes, reusing the current time
        // string.
        sharedViewModel.isTimeDeparture.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    true -> binding.tabLayout.getTabAt(1)?.text =
                        "${requireContext().getString(R.string.connections_search_switch_departure)} ${sharedViewModel.timeTabString.value}"
                    false -> binding.tabLayout.getTabAt(1)?.text =
                        "${requireContext().getString(R.string.connections_search_switch_arrival)}  ${sharedViewModel.timeTabString.value}"
                }
            }
        }
        sharedViewModel.dateTabString.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.tabLayout.getTabAt(0)?.text = it
            }
        }
    }

    /**
     * Dropping the references here lets the destroyed view and its pager be collected while the
     * fragment instance lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _adapter = null
        _tabLayoutMediator = null
        _binding = null
    }

    /**
     * The sheet opens fully expanded, skips the collapsed state and cannot be dragged, so the user
     * leaves it through its buttons.
     */
    private fun setUpBehavior(bottomSheet: View?) {
        // Throws if setHeightMatchParent did not find the sheet container.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.apply {
            skipCollapsed = true
            isFitToContents = false
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    /**
     * Looks up the sheet container inside the dialog, stretches it to full height and makes its
     * background transparent. It returns null if there is no dialog or no such view.
     */
    private fun setHeightMatchParent(): View? {
        val bottomSheet: View? =
            dialog?.findViewById(de.fenranex.evag.efmobil.R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.setBackgroundColor(requireContext().getColor(R.color.evagTransparent))
        return bottomSheet
    }
}
