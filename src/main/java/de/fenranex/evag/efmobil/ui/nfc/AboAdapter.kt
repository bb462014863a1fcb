/*
 * Binds a list of KaBerechtigung entitlements into RecyclerView rows, one AboListItemBinding per
 * row. onCreateViewHolder inflates the row and wraps it in an AboViewHolder. onBindViewHolder
 * first lets BaseAdapter handle the item, then hands AboViewHolder rows to bindAbos. bindAbos sets
 * the divider and ticket type, then fills in status, validity and owner text, all read from
 * NFCUtils queries on the entitlement.
 */
package de.fenranex.evag.efmobil.ui.nfc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.eticket.vdvka.dataelements.KaBerechtigung
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.AboListItemBinding
import de.fenranex.evag.efmobil.util.NFCUtils
import de.fenranex.evag.efmobil.util.customJoinToString

class AboAdapter : BaseAdapter<KaBerechtigung, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: KaBerechtigung) {
        super.onBindViewHolder(holder, item)
        // Only AboViewHolder rows are filled in here; any other holder gets just the base class
        // binding.
        if (holder is AboViewHolder) {
            bindAbos(holder, item, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: AboListItemBinding = AboListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AboViewHolder(binding)
    }

    private fun bindAbos(holder: AboViewHolder, item: KaBerechtigung, position: Int) {
        with(holder.binding) {
            val context = root.context
            // With 3 items, position 2 is the last row, so its divider is GONE, while rows 0 and 1
            // keep theirs.
            val isLastItem = position == itemCount - 1
            bottomDecoration.visibility = if (!isLastItem) View.VISIBLE else View.GONE
            val ticketType = NFCUtils.getProductDescription(item)
            textViewTicketType.text = ticketType
            showTicketStatus(item, this, context!!)
            // The product description is passed on because showValidity picks the zone text by
            // comparing it with a product name.
            showValidity(item, ticketType!!, this, context)
            showCustomerDetails(item, this, context)
        }
    }

    private fun showCustomerDetails(
        kaBerechtigung: KaBerechtigung,
        binding: AboListItemBinding,
        context: Context
    ) {
        val customerName = NFCUtils.getCustomerName(kaBerechtigung)
        customerName?.let {
            binding.textViewOwner.text = it
            binding.textViewTerms.text = NFCUtils.getProductHint(kaBerechtigung)
        }
        // Owner and terms are shown or hidden together. When there is no name, both are hidden,
        // and any text left from a recycled row stays in place but cannot be seen.
        binding.textViewOwner.visibility = if (customerName != null) View.VISIBLE else View.GONE
        binding.textViewTerms.visibility = if (customerName != null) View.VISIBLE else View.GONE
    }

    private fun showValidity(
        kaBerechtigung: KaBerechtigung,
        ticketType: String,
        binding: AboListItemBinding,
        context: Context
    ) {
        // An expired card shows a fixed string in anthracite. Otherwise the start date is shown,
        // in red until the period has started and in anthracite after that.
        if (NFCUtils.isCardExpired(kaBerechtigung)) {
            binding.textViewValidTicketFrom.setText(R.string.vmt_ticket_view_entwerter_aufdruck)
            binding.textViewValidTicketFrom.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.evagAnthracite100)
            )
        } else {
            binding.textViewValidTicketFrom.text = context.getString(
                R.string.nfc_from,
                NFCUtils.getValidityStartDate(kaBerechtigung)
            )
            binding.textViewValidTicketFrom.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (NFCUtils.isPeriodStarted(kaBerechtigung)) R.color.evagAnthracite100 else R.color.evagRed
                )
            )
        }

        // This product is valid in the whole network, so no start/end zone is shown
        if (ticketType == "Abo Mobil65") {
            binding.textViewZone.text = context.getString(R.string.nfc_zone_verbund)
        } else {
            // If the end area is null or equal to the start area, the single-zone text with the
            // start area is used. Only two different areas produce the start-end text.
            val startArea = NFCUtils.getValidityStartArea(kaBerechtigung)
            val endArea = NFCUtils.getValidityEndArea(kaBerechtigung)
            val zoneText = endArea?.let {
                if (startArea != it) {
                    context.getString(R.string.nfc_zone_start_end, startArea, it)
                } else {
                    context.getString(R.string.nfc_zone_single, startArea)
                }
            } ?: context.getString(R.string.nfc_zone_single, startArea)
            binding.textViewZone.text = zoneText
        }
    }
    private fun showTicketStatus(
        kaBerechtigung: KaBerechtigung,
        binding: AboListItemBinding,
        context: Context
    ) {
        // Labels are collected in a fixed order: test card, then either disabled (with its status
        // text) or blocked but never both, then not yet valid, then expired.
        val status = mutableListOf<String>()
        if (NFCUtils.isTestCard(kaBerechtigung)) {
            status.add(context.getString(R.string.ticket_view_testticket))
        }
        if (NFCUtils.isCardDisabled(kaBerechtigung)) {
            status.add(
                context.getString(
                    R.string.ticket_view_blocking_status,
                    NFCUtils.getStatusText(kaBerechtigung)
                )
            )
        } else if (NFCUtils.isCardBlocked(kaBerechtigung)) {
            status.add(context.getString(R.string.ticket_view_ban_list_status))
        }
        if (!NFCUtils.isPeriodStarted(kaBerechtigung)) {
            status.add(context.getString(R.string.ticket_view_noch_nicht_gueltig))
        }
        if (NFCUtils.isPeriodEnded(kaBerechtigung)) {
            status.add(context.getString(R.string.ticket_view_abgelaufen))
        }
        // An empty list hides the view. Text is written only when there is something to show, so a
        // hidden view may still hold the text of an earlier row.
        binding.textViewStatus.visibility = if (status.isNotEmpty()) View.VISIBLE else View.GONE
        if (status.isNotEmpty()) {
            binding.textViewStatus.text = status.customJoinToString(", ")
        }
    }

    /**
     * Keeps the row binding so bindAbos reaches the views directly, without looking them up.
     */
    class AboViewHolder(var binding: AboListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
