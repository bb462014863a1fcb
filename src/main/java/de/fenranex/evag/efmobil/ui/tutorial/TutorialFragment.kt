/*
 * Shows the tutorial as a full-height, non-draggable bottom sheet whose pager pages come from a
 * TutorialAdapter over items built in onViewCreated. onViewCreated creates the adapter first, then
 * stretches the dialog's sheet container, configures its behavior, wires tabs and buttons in
 * setUpView, and records in the activity-scoped view model that the tutorial was shown. The Next
 * button moves forward one page at a time and dismisses the sheet after the last one. The binding
 * and adapter live in nullable backing fields cleared in onDestroyView, so their non-null
 * accessors work only between onCreateView and onDestroyView.
 */
package de.fenranex.evag.efmobil.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.TutorialFragmentBinding

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TutorialFragment : Hilt_TutorialFragment() {

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    private var _binding: TutorialFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var _tutorialAdapter: TutorialAdapter? = null
    private val tutorialAdapter: TutorialAdapter get() = _tutorialAdapter!!

    private var _tabLayoutMediator: TabLayoutMediator? = null
    private val tabLayoutMediator: TabLayoutMediator get() = _tabLayoutMediator!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TutorialFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tutorialItems = DisplayableTutorialItem.createTutorialItems(requireContext())
        _tutorialAdapter = TutorialAdapter(this, tutorialItems)
        // Must run before setUpBehavior, because it looks up the sheet container that the behavior
        // is taken from.
        val bottomSheet = setHeightMatchParent()
        setUpBehavior(bottomSheet)
        setUpView()
        mainActivityViewModel.setTutorialShown()
    }

    private fun setUpBehavior(bottomSheet: View?) {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // The !! throws if the dialog has no design_bottom_sheet view.
        val selectLineBehavior = BottomSheetBehavior.from(bottomSheet!!)
        // With collapsing skipped, fit-to-contents off and the state expanded, the sheet opens at
        // full height; disabling dragging keeps it from being swiped down.
        selectLineBehavior.skipCollapsed = true
        selectLineBehavior.isFitToContents = false
        selectLineBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        selectLineBehavior.isDraggable = false
    }

    private fun setHeightMatchParent(): View? {
        // The safe calls leave everything unchanged and return null when there is no dialog or
        // container.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Transparent so the container's own background does not show around the tutorial layout.
        bottomSheet?.setBackgroundColor(requireContext().getColor(R.color.evagTransparent))
        return bottomSheet
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only on first display.
        mainActivityViewModel.setAnalyticsScreenName("Tutorial")
    }

    fun setUpView() {
        binding.imageViewClose.setOnClickListener {
            findNavController().navigateUp()
        }
        _tabLayoutMediator = TabLayoutMediator(
            binding.layoutViewpager.tabLayout,
            binding.layoutViewpager.viewPager
        ) { tab, _ ->  // Styling each tab here

            tab.view.isClickable = true
            tab.view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        binding.layoutViewpager.viewPager.adapter = tutorialAdapter
        // Attached after the adapter is set, since the mediator needs it to create one tab per
        // page.
        tabLayoutMediator.attach()

        // Selects the first page once, just before the next draw after layout.
        OneShotPreDrawListener.add(binding.layoutViewpager.viewPager) {
            binding.layoutViewpager.viewPager.setCurrentItem(0)
        }
        binding.buttonNext.setOnClickListener {
            // With 3 pages, on index 1 nextItem is 2 < 3 and the pager advances; on index 2
            // nextItem is 3, equal to itemCount, so the sheet is dismissed.
            val nextItem = binding.layoutViewpager.viewPager.currentItem + 1
            if (nextItem < tutorialAdapter.itemCount) {
                OneShotPreDrawListener.add(binding.layoutViewpager.viewPager) {
                    // Jumps without smooth scrolling, deferred to the next pre-draw.
                    binding.layoutViewpager.viewPager.setCurrentItem(
                        nextItem, false
                    )
                }
            } else {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _tutorialAdapter = null
    }
}
