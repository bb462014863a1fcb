/*
 * Date page of the connection search, driven by a ConnectionsViewModel shared with the activity.
 * During setup it writes the already chosen date into the date tab's text. A tap on the
 * CalendarView stores the pick in tempDate and refreshes the tab text, but it leaves currentDate
 * alone. Observing currentDate moves the calendar's highlighted day, so the view model is the only
 * path that changes the shown selection.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseBindingFragment
import de.fenranex.evag.efmobil.databinding.DateDialogFragmentBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsViewModel
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.toLocalDate
import java.time.LocalDate
import java.util.Calendar

@AndroidEntryPoint(BaseBindingFragment::class)
class DateFragment : Hilt_DateFragment<DateDialogFragmentBinding>(
    DateDialogFragmentBinding::inflate
) {

    /**
     * Scoped to the activity, so other fragments there see the same instance and state.
     */
    private val sharedViewModel: ConnectionsViewModel by activityViewModels()

    override fun inflateBinding(): Class<DateDialogFragmentBinding> {
        return DateDialogFragmentBinding::class.java
    }

    override fun setContent(): Int {
        return R.layout.date_dialog_fragment
    }

    override fun setUpView() {
        super.setUpView()
        moveToBackground()
        // When no date has been chosen, the tab text is left as it is.
        if (sharedViewModel.currentDate.value != null) {
            val calendarDate = sharedViewModel.currentDate.value
            // The `!!` relies on the value not changing between the null check and this read.
            sharedViewModel.setDateTabText(calendarDate!!.toLocalDate())
        }
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()

        binding.calendar.setOnDateChangeListener { _, year, month, dayOfMonth ->
            // CalendarView months are zero-based
            val date = LocalDate.of(year, month + 1, dayOfMonth)
            // Only tempDate changes here, so the currentDate observer does not fire on user taps.
            sharedViewModel.tempDate = date
            sharedViewModel.setDateTabText(date)
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()

        sharedViewModel.currentDate.observe(viewLifecycleOwner) { date ->
            date?.toLocalDate()?.let {
                // The Calendar starts at the current time in the default zone. Only the day fields
                // are overwritten, so the time of day stays as it is.
                val cal = Calendar.getInstance()
                cal[Calendar.YEAR] = it.year
                // Calendar months are zero-based, so monthValue 3 becomes MONTH 2.
                cal[Calendar.MONTH] = it.monthValue - 1
                cal[Calendar.DAY_OF_MONTH] = it.dayOfMonth
                // Setting the date in milliseconds moves the calendar's selected day.
                binding.calendar.date = cal.timeInMillis
            }
        }
    }
}
