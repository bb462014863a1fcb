/*
 * Exception for a failed ticket fetch; the default message names the QR-code ticket endpoint.
 */
package de.fenranex.evag.efmobil.ui.ticket.exception

class FailedFetchTicketsException(message: String = "Failed to fetch tickets from /node/v1/tickets/qrcode.") : Exception(message)
