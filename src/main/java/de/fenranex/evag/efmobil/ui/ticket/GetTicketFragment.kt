/*
 * Screen where the user enters a contract number and birth date to request a ticket. Text changes
 * in either field, and each date chosen in the birthday dialog, call TicketViewModel.validate, and
 * the resulting uiState sets the button, the progress bar, the contract-number error and
 * navigation to the error screen. setUpView calls getUser, and the user it delivers prefills both
 * fields. The button hides the keyboard and calls saveData, and an isNext value of true navigates
 * to the ticket. Rx subscriptions are cleared when the view is destroyed and disposed with the
 * fragment.
 */
package de.fenranex.evag.efmobil.ui.ticket

import android.app.DatePickerDialog
import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jakewharton.rxbinding3.widget.textChanges
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.GetTicketFragmentBinding
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.formattedDate
import de.fenranex.evag.efmobil.util.hideKeyboard
import de.fenranex.evag.efmobil.util.observeNonNull
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.Calendar

@AndroidEntryPoint(BaseFragment::class)
class GetTicketFragment :
    Hilt_GetTicketFragment<GetTicketFragmentBinding>(GetTicketFragmentBinding::inflate) {

    private val viewModel: TicketViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    private var _birthdayPicker: DatePickerDialog? = null
    /**
     * Throws if read before initPassengerDatePicker has run in setUpView.
     */
    private val birthdayPicker: DatePickerDialog
        get() = _birthdayPicker!!
    private val args: GetTicketFragmentArgs by navArgs()

    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun inflateBinding(): Class<GetTicketFragmentBinding> = GetTicketFragmentBinding::class.java

    override fun setContent(): Int = R.layout.get_ticket_fragment

    override fun setUpView() {
        super.setUpView()
        mainActivityViewModel.setAnalyticsScreenName(SCREEN_NAME)
        binding.userInfoTextView.movementMethod = LinkMovementMethod.getInstance()
        initPassengerDatePicker()

        viewModel.getUser()
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()

        // Each field's change re-validates together with the current text of the other field, so
        // validate always receives both inputs.
        disposable += binding.contractNmEditText.contentTextView.textChanges()
            .subscribe {
                viewModel.validate(
                    it.toString(),
                    binding.birthDateTextView.contentTextView().text.toString()
                )
            }

        disposable += binding.birthDateTextView.contentTextView().textChanges()
            .subscribe {
                viewModel.validate(
                    binding.contractNmEditText.contentTextView.text.toString(),
                    it.toString()
                )
            }

        binding.birthDateTextView.contentTextView().clickWithDebounce {
            birthdayPicker.show()
        }

        binding.getTicketButton.clickWithDebounce {
            hideKeyboard()
            viewModel.saveData(
                binding.contractNmEditText.contentTextView.text.toString(),
                binding.birthDateTextView.contentTextView().text.toString()
            )
        }

        // The info text with its clickable links (LinkMovementMethod set in setUpView) is shown
        // only when the navigation argument isSemesterTicket is true.
        binding.userInfoTextView.isVisible = args.isSemesterTicket
    }

    override fun setUpViewModelBinding() {
        super.setUpViewModelBinding()
        // Prefilling sets the text in code, which also fires the textChanges subscriptions above
        // and so a validate call for the loaded values.
        viewModel.user.observeNonNull(viewLifecycleOwner) {
            binding.contractNmEditText.contentTextView.setText(it.contractNumber)
            binding.birthDateTextView.contentTextView().text = it.birthDate
        }
        viewModel.uiState.observeNonNull(viewLifecycleOwner) {
            binding.getTicketButton.isEnabled = it.isEnabled
            binding.progressBar.isVisible = it.isLoading

            // An invalid contract number is marked only while the field has text, so an empty
            // field shows no error.
            if (!it.isContactNumberValid) {
                if (binding.contractNmEditText.contentTextView.length() > 0) {
                    binding.contractNmEditText.setError(R.string.validation_error_contract_number)
                } else {
                    binding.contractNmEditText.removeError()
                }
            } else  {
                binding.contractNmEditText.removeError()
            }

             // Navigates to errorTicketFragment every time a state with isError arrives.
             if (it.isError) {
                 findNavController().navigate(R.id.errorTicketFragment)
             }
        }
        viewModel.isNext.observeNonNull(viewLifecycleOwner) {
            if (it) {
                findNavController().navigate(R.id.action_show_ticket)
            }
        }
    }

    override fun onDestroyView() {
        // clear drops the view-bound subscriptions but keeps the container usable for those added
        // when the view is recreated; dispose in onDestroy ends it for good.
        disposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    private fun initPassengerDatePicker() {
        val dialog = DatePickerDialog(
            requireContext(),
            { datePicker, _, _, _ ->
                val date = datePicker!!.formattedDate()
                binding.birthDateTextView.contentTextView().text = date
                viewModel.validate(binding.contractNmEditText.contentTextView.text.toString(), date)
            },
            maxDateGuardian.get(Calendar.YEAR),
            maxDateGuardian.get(Calendar.MONTH),
            maxDateGuardian.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = maxDateGuardian.timeInMillis
        _birthdayPicker = dialog
    }

    /**
     * Returns a new Calendar on each access, so every read takes the current time.
     */
    private val maxDateGuardian: Calendar
        get() = Calendar.getInstance()

    companion object {
        // Passed to setAnalyticsScreenName in setUpView.
        private const val SCREEN_NAME = "Ticketanmeldung"
    }
}
