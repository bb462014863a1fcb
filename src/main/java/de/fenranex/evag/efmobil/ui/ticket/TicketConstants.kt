/*
 * Holds shared keys and messages for the ticket screens; TICKET_ITEM_ARG is the bundle key under
 * which TicketAdapter stores each page's position.
 */
package de.fenranex.evag.efmobil.ui.ticket

object TicketConstants {
    const val TICKET_ITEM_ARG: String = "ticket_item"
    const val TICKETS_EMPTY = "Requested user has no tickets from /node/v1/tickets/qrcode."
    const val USER_NOT_FOUND_EXCEPTION_TEXT = "User not found in db."
    const val FAILED_TRANSACTION_EXCEPTION_TEXT = "Failed db transaction."
    const val FAILED_FETCH_TICKETS_EXCEPTION_TEXT =
        "Failed to fetch tickets from /node/v1/tickets/qrcode."
    const val CONTRACT_LENGTH = 8
}
