/*
 * Onboarding settings screen where the user picks a default destination from a list dialog and
 * turns push notifications and tracking on or off. Tapping the destination field opens the picker
 * dialog, and the picker writes its choice back into that field through a callback. The accept
 * button passes the field's text to the view model, whose navigate event then moves to the
 * matching graph destination. Push changes go to the view model first, then through a permission
 * check that either requests the system permission or shows a dialog pointing to the app settings.
 * Both switches are re-read from the view model on setup, on resume and after each permission
 * result, and only presses by the user act on them.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.collection.forEach
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.PushSubscriptionType
import de.fenranex.evag.efmobil.databinding.InitialSettingsFragmentBinding
import de.fenranex.evag.efmobil.util.EvagPicker
import de.fenranex.evag.efmobil.util.PermissionManager
import de.fenranex.evag.efmobil.util.PushConstants
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.observeNonNull

@AndroidEntryPoint(BaseFragment::class)
class InitialSettingsFragment :
    Hilt_InitialSettingsFragment<InitialSettingsFragmentBinding>(
        InitialSettingsFragmentBinding::inflate
    ), CompoundButton.OnCheckedChangeListener {

    private val viewModel: InitialSettingsViewModel by viewModels()
    /**
     * Read once on first use; onResume asks the view model again rather than using this cached
     * value.
     */
    private val isAnalyticsEnabled: Boolean by lazy { viewModel.isAnalyticsEnabled() }
    lateinit var destinationDialog: AlertDialog

    /**
     * Opens this app's page in the system settings, with the URI scheme taken from a string
     * resource. It is lazy because requireActivity only works once the fragment is attached.
     */
    private val intent: Intent by lazy {
        Intent().apply {
            val uri = Uri.fromParts(getString(R.string.package_id), requireActivity().packageName, null)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = uri
        }
    }

    /**
     * EvagPicker is used without a constructor, so its callback field is shared across instances
     * and must be cleared in onDestroyView.
     */
    val evagPicker = EvagPicker

    override fun inflateBinding(): Class<InitialSettingsFragmentBinding> =
        InitialSettingsFragmentBinding::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first callback resyncs the push switch from the view model and the second shows the
        // go-to-settings dialog. Registering here means the launcher exists before any switch
        // press can launch it.
        PermissionManager.registerPermissionLauncher(this, {
            binding.pushSwitch.isChecked = viewModel.isPushSubscribed()
        }, {
            informUser()
        })
    }

    override fun setContent(): Int = R.layout.initial_settings_fragment

    override fun setUpView() {
        moveToBackground()
        super.setUpView()
        requireView().announceForAccessibility(requireContext().getString(R.string.settings))

        // Built once per view; showDialog only wires it to a debounced tap on the destination
        // field.
        destinationDialog = evagPicker.dialog(requireContext(), true)
        showDialog(destinationDialog)
        setDialogCallback(evagPicker)
        binding.buttonAccept.clickWithDebounce {
            // Sends whatever the field holds, which is empty text if no destination was picked;
            // the navigate observer reacts to the result.
            viewModel.setDefaultDestination(binding.destinationPicker.text.toString())
        }
        binding.pushSwitch.isChecked = viewModel.isPushSubscribed()
        binding.trackingSwitch.isChecked = isAnalyticsEnabled
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        binding.pushSwitch.setOnCheckedChangeListener(this)
        binding.trackingSwitch.setOnCheckedChangeListener(this)
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        viewModel.navigate.observeNonNull(viewLifecycleOwner) {
            // Navigate to the graph destination whose label matches the requested one
            findNavController().graph.nodes.forEach { _, node ->
                if ("${node.label}" == it?.label) {
                    // Each node whose label matches triggers navigate, so two nodes with equal
                    // labels cause two navigations. If none matches, only the tutorial check runs.
                    findNavController().navigate(node.id)
                }
            }
            // The first run ends here: the tutorial follows once, over the chosen start screen.
            if (!viewModel.isTutorialShown()) findNavController().navigate(R.id.action_global_tutorialFragment)
        }
        viewModel.errorState.observeNonNull(viewLifecycleOwner) {
            if (it == true) {
                // Changing isChecked in code fires onCheckedChanged, but isPressed is false then,
                // so this does not unsubscribe again.
                binding.pushSwitch.isChecked = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read here because the user may come back from the system settings opened by
        // informUser with a different permission state.
        binding.pushSwitch.isChecked = viewModel.isPushSubscribed()
        binding.trackingSwitch.isChecked = viewModel.isAnalyticsEnabled()
    }

    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        // Only touches by the user pass this check; every isChecked assignment made in code is
        // ignored.
        if (view!!.isPressed) {
            if (view.id == binding.trackingSwitch.id) {
                viewModel.setFirebaseEnabled(isChecked)
            } else if (isChecked) {
                viewModel.subscribeToPush(
                    PushSubscriptionType(
                        PushConstants.NotificationType.SUBSCRIBED.value
                    )
                )
                // Subscription is requested before the permission check, so when the permission is
                // missing the dialog's cancel button undoes it.
                checkPermissions()
            } else {
                viewModel.subscribeToPush(
                    PushSubscriptionType(
                        PushConstants.NotificationType.UNSUBSCRIBED.value
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the picker from writing into the binding of a destroyed view.
        evagPicker._destinationInterface = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The launcher is registered in onAttach, which does not run again when only the view is
        // recreated, so it is released with the fragment itself.
        PermissionManager.unregister()
    }

    /********** Push Notification Handling **********/
    private fun checkPermissions() {
        if (!isPushEnabled()) {
            // The notification permission can only be requested at runtime from API 33 on. Below
            // that the user is sent to the settings instead. If the launcher is null, no request
            // is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionManager.permissionsLauncher?.launch(PermissionManager.pushPermission)
            } else {
                informUser()
            }
        }
    }

    private fun openApplicationSettings() {
        startActivity(intent)
    }

    private fun isPushEnabled(): Boolean {
        return PermissionManager.hasPushPermission(requireContext().applicationContext)
    }

    private fun informUser() {
        // Not cancelable, so one of the two buttons must be used. The settings path relies on
        // onResume to resync the switch afterwards.
        android.app.AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.push_title_alert))
            .setMessage(getString(R.string.enable_disable_push_message_alert))
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.app_settings)
            ) { dialog, _ ->
                openApplicationSettings()
                dialog.dismiss()
            }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, _ ->
                viewModel.subscribeToPush(
                    PushSubscriptionType(
                        PushConstants.NotificationType.UNSUBSCRIBED.value
                    )
                )
                // Resyncs after the unsubscribe request, so the switch shows whatever the view
                // model now reports.
                binding.pushSwitch.isChecked = viewModel.isPushSubscribed()
                dialog.dismiss()
            }
            .show()
    }

    private fun showDialog(dialog: AlertDialog) {
        with(binding.destinationPicker) {
            clickWithDebounce {
                setDivider(dialog)
                dialog.show()
            }
        }
    }

    private fun TextView.setDivider(dialog: AlertDialog) {
        val listView = dialog.listView
        // Called on every tap before show, so the divider colour and height are set each time.
        listView.divider = ColorDrawable(
            ContextCompat.getColor(
                this@InitialSettingsFragment.requireContext(),
                R.color.evagAnthracite20
            )
        )
        // ListView divider height is given in pixels.
        listView.dividerHeight = 1
        listView.setFooterDividersEnabled(false)
        listView.addFooterView(View(this.context))
    }

    private fun setDialogCallback(evagPicker: EvagPicker) {
        // The picker calls getDestination with the chosen text, and that text is what the accept
        // button later reads.
        evagPicker._destinationInterface = object : EvagPicker.DestinationInterface {
            override fun getDestination(destination: String) {
                binding.destinationPicker.setText(destination)
            }
        }
    }
}
