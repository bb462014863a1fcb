/*
 * Exception for a failed database transaction, with a default message when none is given.
 */
package de.fenranex.evag.efmobil.ui.ticket.exception

class FailedTransactionException(message: String = "Failed db transaction.") : Exception(message)
