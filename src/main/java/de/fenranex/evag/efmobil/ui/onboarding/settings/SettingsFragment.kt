/*
 * Runs the settings screen, where a push switch, a tracking switch, a destination picker and a
 * system-settings button are bound to SettingsViewModel. setUpView asks the view model for the
 * current state and fills the picker. setUpViewModelBinding then pushes LiveData values into the
 * widgets. User taps come back through onCheckedChanged, and the isPressed check keeps those
 * programmatic isChecked updates from echoing back as subscribe or analytics calls.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseViewBindingFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.PushSubscriptionType
import de.fenranex.evag.efmobil.databinding.SettingsFragmentBinding
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.util.PushConstants
import de.fenranex.evag.efmobil.util.safeStartActivity
import de.fenranex.evag.efmobil.util.setSelection

@AndroidEntryPoint(BaseViewBindingFragment::class)
class SettingsFragment : Hilt_SettingsFragment<SettingsFragmentBinding>(SettingsFragmentBinding::inflate),
    CompoundButton.OnCheckedChangeListener {

    private val viewModel: SettingsViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Filled in setUpView and indexed by picker position; it is null before setUpView and after
     * onDestroyView, so lookups then yield null.
     */
    private var destinations: Array<String>? = null

    /**
     * Built lazily on the first button click, while the fragment is attached, because
     * requireActivity throws otherwise; the scheme comes from a string resource and the package
     * name forms the specific part.
     */
    private val appSettingsIntent by lazy {
        Intent().apply {
            val uri = Uri.fromParts(getString(R.string.package_id), requireActivity().packageName, null)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = uri
        }
    }

    override fun setContent(): Int = R.layout.settings_fragment

    override fun setUpView() {
        super.setUpView()

        // Both requests only start loading; the widgets change later through the observers
        // registered in setUpViewModelBinding.
        viewModel.getSubscriptionState()

        viewModel.getDefaultDestination()

        destinations = requireContext().resources.getStringArray(R.array.navigation_destination)
        destinations?.also {
            binding.destinationPicker.setSelection(it)
            // Starts on the first entry; the observer on default moves it to the stored
            // destination afterwards.
            binding.destinationPicker.setSelection(0, false)
        }
        binding.destinationPicker.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position outside the array, or a cleared array, passes null to the view model.
                viewModel.setDefaultDestination(destinations?.getOrNull(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()

        // Both switches share one listener, and onCheckedChanged tells them apart by view id.
        binding.pushSwitch.setOnCheckedChangeListener(this)
        binding.trackingSwitch.setOnCheckedChangeListener(this)
    }

    override fun inflateBinding(): Class<SettingsFragmentBinding> = SettingsFragmentBinding::class.java

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()

        // Read once rather than observed, which is why onResume reads it again.
        binding.trackingSwitch.isChecked = viewModel.isAnalyticsEnabled()

        viewModel.isPushSubscribed().observeNonNull(viewLifecycleOwner) {
            // A null value leaves the switch as it is.
            it ?: return@observeNonNull
            binding.pushSwitch.isChecked = it
        }
        viewModel.getErrorState().observeNonNull(viewLifecycleOwner) {
            // Forcing the switch off here does not trigger an unsubscribe, since the button is not
            // pressed.
            if (it == true) binding.pushSwitch.isChecked = false
        }

        viewModel.default.observeNonNull(viewLifecycleOwner) {
            // A null destId falls back to position 0, the first array entry.
            binding.destinationPicker.setSelection(it?.destId ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.trackingSwitch.isChecked = viewModel.isAnalyticsEnabled()
        binding.systemSettingsButton.clickWithDebounce {
            appSettingsIntent.safeStartActivity(requireContext())
        }

        mainActivityViewModel.setAnalyticsScreenName("Einstellungen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the array together with the view so the listener cannot use stale data.
        destinations = null
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Only react to changes made by the user, not to programmatic updates
        if (button?.isPressed!!) {
            // Any id other than the tracking switch is treated as the push switch.
            if(button.id == binding.trackingSwitch.id){
                viewModel.setFirebaseEnabled(isChecked)
            } else {
                // For example, checking the switch sends a PushSubscriptionType built from the
                // SUBSCRIBED value, and unchecking sends the UNSUBSCRIBED value.
                if (isChecked)
                    viewModel.subscribeToPush(PushSubscriptionType(PushConstants.NotificationType.SUBSCRIBED.value))
                else
                    viewModel.subscribeToPush(PushSubscriptionType(PushConstants.NotificationType.UNSUBSCRIBED.value))
            }

        }
    }
}
