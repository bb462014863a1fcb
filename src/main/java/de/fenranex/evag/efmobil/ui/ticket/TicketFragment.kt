package de.fenranex.evag.efmobil.ui.ticket

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.TicketFragmentBinding
import de.fenranex.evag.efmobil.util.NFCUtils
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.moveToBackground
import de.fenranex.evag.efmobil.util.observeNonNull
import de.fenranex.evag.efmobil.util.safeStartActivity

@AndroidEntryPoint(BaseFragment::class)
class TicketFragment : Hilt_TicketFragment<TicketFragmentBinding>(
    TicketFragmentBinding::inflate
) {

    companion object {
        const val SHOW_CACHED = "IS_CACHED_TICKET"
    }

    private val viewModel: TicketViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Defaults to true only when there are no arguments at all; with arguments present but no
     * SHOW_CACHED key, getBoolean yields false. Read on each use, so the key that onDestroyView
     * removes is missing when the view is created again.
     */
    private val shouldShowTicket: Boolean
        get() = arguments?.getBoolean(SHOW_CACHED) ?: true

    override fun inflateBinding(): Class<TicketFragmentBinding> = TicketFragmentBinding::class.java

    override fun setUpView() {
        moveToBackground()
        super.setUpView()
        mainActivityViewModel.setAnalyticsScreenName("Ticketübersicht")
        viewModel.checkTickets()
        // Also called from onResume; calling it here sets the views up as soon as the view exists.
        checkNfcStatus()

        binding.nfcSettingsButton.clickWithDebounce {
            // safeStartActivity reports false when the settings screen can't be opened; show a
            // generic error then.
            val didOpen = Intent(Settings.ACTION_NFC_SETTINGS).safeStartActivity(requireContext())
            if (!didOpen) {
                Toast.makeText(requireContext(), R.string.general_error, Toast.LENGTH_SHORT).show()
            }
        }

        binding.orderTicketButton.clickWithDebounce {
            findNavController().navigate(R.id.webViewFragment)
        }

        binding.addTicketButton.clickWithDebounce {
            val direction = TicketFragmentDirections.actionGoGetTicket(false)
            findNavController().navigate(direction)
        }

        binding.addSemesterTicketButton.clickWithDebounce {
            // Relies on the navigation argument's default value, unlike the call that passes
            // false.
            val direction = TicketFragmentDirections.actionGoGetTicket()
            findNavController().navigate(direction)
        }

        binding.orderReplacementCardButton.clickWithDebounce {
            findNavController().navigate(R.id.webViewFragment)
        }
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        viewModel.hasTicket.observeNonNull(viewLifecycleOwner) { hasCachedTickets ->
            if (hasCachedTickets == true && shouldShowTicket) {
                // Redirects only when cached tickets exist and the arguments allow it.
                findNavController().navigate(R.id.action_show_cached_ticket)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // NFC may have been switched on or off while away, for example via the settings button, so
        // refresh the views on every return.
        checkNfcStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Arguments are kept with the fragment's saved state. Dropping the flag means a new view or
        // a recreated instance sees it missing, reads false and does not redirect to the cached
        // ticket again.
        arguments?.remove(SHOW_CACHED)
    }

    /**
     * Updates UI elements based on NFC status:
     * - If no NFC is available, hide VMT card & settings button, adjust title and description text
     * - If NFC is enabled, show VMT card, set scan description, hide settings button
     * - If NFC is disabled, show VMT card, set disabled description, show settings button
     */
    private fun checkNfcStatus() {
        with(binding) {
            val hasNFC = NFCUtils.isNfcAvailable(requireContext())
            val isNFCEnabled = NFCUtils.isNfcEnabled(requireContext())

            if (!hasNFC) {
                scanNfcTextView.text = getString(R.string.text_view_nfc_no_nfc_device_title)
                scanNfcTextViewDescription.text = getString(R.string.text_view_nfc_no_nfc_device)
                vmtCardImageView.visibility = View.GONE
                nfcSettingsButton.visibility = View.GONE
            } else if (isNFCEnabled) {
                scanNfcTextViewDescription.text = getString(R.string.scan_nfc_description_label)
                vmtCardImageView.visibility = View.VISIBLE
                nfcSettingsButton.visibility = View.GONE
            } else {
                scanNfcTextViewDescription.text = getString(R.string.text_view_nfc_disabled)
                vmtCardImageView.visibility = View.VISIBLE
                nfcSettingsButton.visibility = View.VISIBLE
            }
        }
    }

    override fun setContent(): Int = R.layout.ticket_fragment
}
