/*
 * Exception for a user for whom the ticket endpoint returned no tickets.
 */
package de.fenranex.evag.efmobil.ui.ticket.exception

class TicketsEmptyException(message: String = "Requested user has no tickets from /node/v1/tickets/qrcode.") : Exception(message)
