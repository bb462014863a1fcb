/*
 * Shows an error screen for the ticket area. Its only action is a back button that navigates to
 * the ticket destination by its id.
 */
package de.fenranex.evag.efmobil.ui.ticket

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ErrorTicketFragmentBinding
import de.fenranex.evag.efmobil.util.clickWithDebounce

@AndroidEntryPoint(BaseFragment::class)
class ErrorTicketFragment :
    Hilt_ErrorTicketFragment<ErrorTicketFragmentBinding>(ErrorTicketFragmentBinding::inflate) {

    private val viewModel by viewModels<TicketViewModel>()

    /**
     * Supplies the binding class, while the constructor supplies the inflate function reference.
     */
    override fun inflateBinding(): Class<ErrorTicketFragmentBinding> {
        return ErrorTicketFragmentBinding::class.java
    }

    override fun setUpView() {
        super.setUpView()

        // The debounced click handler wraps the navigate call.
        binding.backButton.clickWithDebounce {
            findNavController().navigate(R.id.ticketFragment)
        }
    }

    /**
     * Returns the layout resource matching ErrorTicketFragmentBinding.
     */
    override fun setContent(): Int {
        return R.layout.error_ticket_fragment
    }
}
