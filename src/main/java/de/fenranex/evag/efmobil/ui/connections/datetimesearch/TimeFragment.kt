/*
 * Lets the user pick a time of day on a 24-hour picker and choose whether it is a departure or an
 * arrival, working on the activity-scoped ConnectionsViewModel. User changes go into tempTime and
 * tempTimeDeparture, and the tab text is refreshed at once. The view model's currentTime and
 * isTimeDeparture in turn drive the picker positions.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch

import androidx.fragment.app.activityViewModels

import dagger.hilt.android.AndroidEntryPoint

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.databinding.TimeDialogFragmentBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsViewModel
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.util.toLocalTime

import java.time.LocalTime

@AndroidEntryPoint(BaseFragment::class)
class TimeFragment :
    Hilt_TimeFragment<TimeDialogFragmentBinding>(TimeDialogFragmentBinding::inflate) {

    /**
     * Scoped to the activity, so this instance and its temp values are shared with the activity's
     * other fragments.
     */
    private val sharedViewModel: ConnectionsViewModel by activityViewModels()

    override fun inflateBinding(): Class<TimeDialogFragmentBinding> = TimeDialogFragmentBinding::class.java

    override fun setContent(): Int = R.layout.time_dialog_fragment

    override fun setUpView() {
        super.setUpView()
        moveToBackground()
        binding.timePicker.setIs24HourView(true)
        // Two positions only: 0 means departure and 1 means arrival, matching the label order
        // below.
        binding.numberPicker.minValue = 0
        binding.numberPicker.maxValue = 1
        val displayedValues = arrayOf(
            requireContext().getString(R.string.connections_search_switch_departure),
            requireContext().getString(R.string.connections_search_switch_arrival)
        )
        binding.numberPicker.displayedValues = displayedValues
        // A null current time leaves the tab text as it is; otherwise the text is refreshed from
        // the stored value.
        when (val currentTimeString = sharedViewModel.currentTime.value) {
            null -> Unit
            else -> sharedViewModel.setTimeTabText(currentTimeString.toLocalTime())
        }
        // Seeds the temp choice from the committed state: true gives 0, while false or null gives
        // 1, so null counts as arrival.
        sharedViewModel.tempTimeDeparture = if (sharedViewModel.isTimeDeparture.value == true) 0 else 1
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        // newVal uses the same 0/1 meaning; it is stored before the tab text is refreshed.
        binding.numberPicker.setOnValueChangedListener { _, _, newVal ->
            sharedViewModel.tempTimeDeparture = newVal
            sharedViewModel.setTimeDepartureTabText()
        }
        binding.timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            val selectedTime = LocalTime.of(hourOfDay, minute)
            sharedViewModel.tempTime = selectedTime
            sharedViewModel.setTimeTabText(selectedTime)
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        sharedViewModel.isTimeDeparture.observeNonNull(viewLifecycleOwner) {

            // true selects position 0 (departure) and false selects 1 (arrival).
            if (it)
                binding.numberPicker.value = 0
            else
                binding.numberPicker.value = 1
        }
        sharedViewModel.currentTime.observe(viewLifecycleOwner) {
            // A null time leaves the picker unchanged. Setting hour and minute can fire the
            // time-changed listener above, which copies the value into tempTime.
            it?.let {
                val localTime = it.toLocalTime()
                binding.timePicker.hour = localTime.hour
                binding.timePicker.minute = localTime.minute
            }
        }
    }
}
