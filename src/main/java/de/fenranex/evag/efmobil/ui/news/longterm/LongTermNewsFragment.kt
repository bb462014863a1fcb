/*
 * Shows long-term reports in a list and opens a report's link in a browser when it is tapped. The
 * list data comes from the activity-scoped MainActivityViewModel. One observer pushes each
 * non-null report list into the adapter. A second observer reloads the reports when the model
 * flags an update and then clears that flag.
 */
package de.fenranex.evag.efmobil.ui.news.longterm

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.databinding.TimetableFragmentBinding
import de.fenranex.evag.efmobil.util.moveToBackground

/**
 * Implements the adapter's link callback, so taps in the list reach onWeblinkClick.
 */
class LongTermNewsFragment : BaseFragment<TimetableFragmentBinding>(TimetableFragmentBinding::inflate), LongTermNewsItemAdapter.WeblinkClickListener {

    private var _longTermNewsItemAdapter: LongTermNewsItemAdapter? = null
    private val longTermNewsItemAdapter get() = _longTermNewsItemAdapter!!
    /**
     * Scoped to the activity, so the report data and the update flag are shared with other
     * screens.
     */
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    override fun inflateBinding(): Class<TimetableFragmentBinding> =
        TimetableFragmentBinding::class.java

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so returning to this tab records the screen again.
        mainActivityViewModel.setAnalyticsScreenName("Meldungen-Langfristig")
    }

    override fun setContent(): Int {
        return R.layout.timetable_fragment
    }

    override fun setUpView() {
        super.setUpView()
        moveToBackground()
        // The adapter must exist before the longTermNewsItemAdapter getter is read, or the !!
        // throws.
        _longTermNewsItemAdapter = LongTermNewsItemAdapter(
            requireActivity(),
            this,
            requireContext(),
        )
        // Requests the reports as the view is built, and the results arrive through the
        // longTermNews observer.
        mainActivityViewModel.getLongTermNews(false)
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = longTermNewsItemAdapter
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // Null emissions are skipped, so the list keeps its previous items.
        mainActivityViewModel.longTermNews.observe(viewLifecycleOwner) { longReport ->
            longReport?.let {
                longTermNewsItemAdapter.setItems(it)
            }
        }
        mainActivityViewModel.longTermNewsUpdated.observe(viewLifecycleOwner) { isUpdated ->
            isUpdated?.let {
                if (it) {
                    mainActivityViewModel.getLongTermNews(false)
                    // Resetting the flag after the reload means one update triggers only one
                    // fetch.
                    mainActivityViewModel.setLongTermNewsNotUpdated()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _longTermNewsItemAdapter = null
    }

    override fun onWeblinkClick(report: LongTermReport) {
        val intent = Intent();
        intent.action = Intent.ACTION_VIEW;
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The report's description is parsed as the URI to open.
        intent.data = Uri.parse(report.description);
        try {
            requireContext().startActivity(intent);
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this link, so the tap is ignored.
        }
    }
}
