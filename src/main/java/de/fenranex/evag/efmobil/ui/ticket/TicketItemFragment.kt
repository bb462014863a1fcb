/*
 * Shows one ticket from the activity-wide TicketViewModel, chosen by a position taken from the
 * fragment arguments. setUpView makes the choose-new-ticket button clear the shared data and
 * navigate to the ticket screen. onResume observes uiState once per view lifecycle, and each state
 * disables the button while loading and passes the ticket list to setTicket. setTicket builds a
 * styled status-plus-name headline, a plain three-line description and a labelled content
 * description, then sets the QR image and dims it for tickets that are not current.
 */
package de.fenranex.evag.efmobil.ui.ticket

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.TicketType
import de.fenranex.evag.efmobil.databinding.TicketItemBinding
import de.fenranex.evag.efmobil.domain.TicketDto
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.observeNonNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class TicketItemFragment :
    Hilt_TicketItemFragment<TicketItemBinding>(TicketItemBinding::inflate) {

    /**
     * Scoped to the activity, so every fragment in that activity that uses it shares the same
     * state, and clearData here clears it for all of them.
     */
    private val viewModel: TicketViewModel by activityViewModels()
    /**
     * This is read again on each access. Bundle.getInt returns 0 when the key is missing, so a
     * bundle without the key shows the first ticket. Null arguments give null, and nothing is
     * shown.
     */
    private val ticketPosition: Int? get() = arguments?.getInt(TicketConstants.TICKET_ITEM_ARG)

    // The view lifecycle owner that uiState is already observed with.
    private var observedOwner: LifecycleOwner? = null

    override fun setContent(): Int {
        return R.layout.ticket_item
    }

    override fun inflateBinding(): Class<TicketItemBinding> = TicketItemBinding::class.java

    override fun setUpView() {
        super.setUpView()
       binding.chooseNewTicket.clickWithDebounce {
            viewModel.clearData()
            findNavController().navigate(R.id.ticketFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground. The identity check stops a second
        // observer from being added for the same view, while a recreated view has a new owner and
        // gets its own observer.
        if (observedOwner === viewLifecycleOwner) return
        observedOwner = viewLifecycleOwner
        viewModel.uiState.observeNonNull(viewLifecycleOwner) { uiState ->
            binding.chooseNewTicket.isEnabled = uiState.isLoading.not()
            val tickets = uiState
                .tickets
                .toMutableList()
            ticketPosition?.let {
                // With an empty list setTicket is skipped, so the views keep whatever they showed
                // before.
                if(tickets.isNotEmpty()) {
                    setTicket(tickets, it)
                }
            }
        }
    }


    private fun setTicket(tickets: List<TicketDto>, position: Int) {
        // getOrNull turns an out-of-range position into a no-op. For example, position 3 with two
        // tickets shows nothing.
        val ticket = tickets.getOrNull(position)

         ticket?.let {
             lifecycleScope.launch(Dispatchers.Main) {
                 // A current ticket gets an empty notice, so its headline is only the name. Future
                 // and past tickets get a warning prefix.
                 val statusWarningText = when (it.ticketType) {
                     TicketType.CURRENT -> ""
                     TicketType.FUTURE -> getString(R.string.future_ticket_notice_text)
                     TicketType.PAST -> getString(R.string.expired_ticket_notice_text)
                 }
                 val typedValue = TypedValue()
                 // With resolveRefs set to true, the final colour value ends up in
                 // typedValue.data, which is copied out before the object is reused.
                 requireContext().theme.resolveAttribute(
                     R.attr.textColorHighlight,
                     typedValue,
                     true
                 )
                 val colorStatusWarningText = typedValue.data
                 // The same TypedValue is reused, so data is reset first; a failed second lookup
                 // then does not carry the highlight colour over.
                 typedValue.data = 0
                 requireContext().theme.resolveAttribute(
                     R.attr.textColorLightBlackDarkWhite,
                     typedValue,
                     true
                 )

                 val colorForeground: Int = typedValue.data
                 val descriptionMsg = SpannableStringBuilder()
                 val statusFont = ResourcesCompat.getFont(requireContext(), R.font.brauer_bold_font)
                 var spanStart: Int = descriptionMsg.length
                 descriptionMsg.append(statusWarningText)
                 // StyleSpan takes only the font's style flags, not the typeface itself. A null
                 // font falls back to the style of Typeface.DEFAULT.
                 descriptionMsg.setSpan(
                     StyleSpan((statusFont ?: Typeface.DEFAULT).style), spanStart, descriptionMsg.length,
                     Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                 )
                 descriptionMsg.setSpan(
                     ForegroundColorSpan(colorStatusWarningText), spanStart, descriptionMsg.length,
                     Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                 )
                 val nameFont = ResourcesCompat.getFont(requireContext(), R.font.brauer_bold_font)
                 // The name's spans start where the notice ended, so they cover only the
                 // characters just appended.
                 spanStart = descriptionMsg.length
                 descriptionMsg.append(ticket.ticketName)
                 descriptionMsg.setSpan(
                     StyleSpan((nameFont ?: Typeface.DEFAULT).style),
                     spanStart,
                     descriptionMsg.length,
                     Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                 )
                 descriptionMsg.setSpan(
                     ForegroundColorSpan(colorForeground),
                     spanStart,
                     descriptionMsg.length,
                     Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                 )
                 // This is the visible text: full name, aboNumber and validity, each on its own
                 // line and without labels.
                 val ticketMsg = SpannableStringBuilder()
                        .append(ticket.fullName + "\n")
                        .append("${ticket.aboNumber}\n")
                        .append(ticket.validity + "\n")
                 val description = SpannedString(ticketMsg)

                 // This labelled version is used only as the content description, so accessibility
                 // services hear a field name before each value.
                 val ticketInfo = SpannableStringBuilder()
                 ticketInfo
                         .append(getString(R.string.name) + ":" + ticket.fullName + "\n")
                         .append(getString(R.string.ticket_number) + ticket.aboNumber + "\n")
                         .append(getString(R.string.validity) + ticket.validity + "\n")
                 val ticketInfoSpannable = SpannedString(ticketInfo)
                 // FUTURE and PAST tickets show their QR code at 60 percent opacity.
                 val alpha = if (ticket.ticketType != TicketType.CURRENT) 0.6f else 1.0f
                 binding.qrCodeImageView.setImageBitmap(ticket.imageBitmap)
                 binding.ticketTextView.text = descriptionMsg
                 binding.ticketInfoTextView.text = description
                 binding.ticketInfoTextView.setContentDescription(ticketInfoSpannable)
                 binding.qrCodeImageView.alpha = alpha
             }
        }
    }



}
