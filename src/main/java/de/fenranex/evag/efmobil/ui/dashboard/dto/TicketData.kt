/*
 * Pairs a string and a drawable resource ID with a TicketItemType for each ticket tile on the
 * dashboard.
 */
package de.fenranex.evag.efmobil.ui.dashboard.dto

import de.fenranex.evag.efmobil.R

data class TicketData(
    val title: Int,
    val image: Int,
    val type: TicketItemType
){
    companion object {
        /**
         * Builds a new list on every call. It holds three entries, one per TicketItemType value,
         * in the order FAIRTIQ, TICKET, PORTAL.
         */
        fun getTicketDataItems(): List<TicketData> {
            return listOf(
                TicketData(
                    R.string.fairtiq_tile_title,
                    R.drawable.ic_fairtiq_dash_tile,
                    TicketItemType.FAIRTIQ
                ),
                TicketData(
                    R.string.abo_ticket_dash,
                    R.drawable.ic_profile_dash,
                    TicketItemType.TICKET
                ),
                TicketData(
                    R.string.abo_web_view_title,
                    R.drawable.ic_abo_portal_dash,
                    TicketItemType.PORTAL
                )
            )
        }
    }
}
