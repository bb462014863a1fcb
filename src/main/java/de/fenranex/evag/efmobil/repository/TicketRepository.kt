/*
 * Refreshes the stored tickets of the saved user from the remote API and returns them as display
 * DTOs. replaceTickets first checks its preconditions, then fetches, converts the response to
 * database tickets and swaps the stored set in one transaction. Every outcome is a Result, and
 * each failure carries its own exception type in place of the underlying cause.
 */
package de.fenranex.evag.efmobil.repository

import android.content.res.Resources
import de.fenranex.evag.efmobil.api.EvagApi
import de.fenranex.evag.efmobil.db.TransactionProvider
import de.fenranex.evag.efmobil.db.dao.TicketDao
import de.fenranex.evag.efmobil.db.dao.UserDao
import de.fenranex.evag.efmobil.di.module.EvagApiInjection
import de.fenranex.evag.efmobil.domain.TicketDto
import de.fenranex.evag.efmobil.ui.ticket.dto.toDbTicket
import de.fenranex.evag.efmobil.ui.ticket.dto.toRequest
import de.fenranex.evag.efmobil.ui.ticket.dto.toTicketDto
import de.fenranex.evag.efmobil.ui.ticket.exception.FailedFetchTicketsException
import de.fenranex.evag.efmobil.ui.ticket.exception.FailedTransactionException
import de.fenranex.evag.efmobil.ui.ticket.exception.TicketsEmptyException
import de.fenranex.evag.efmobil.ui.ticket.exception.UserNotFoundException
import javax.inject.Inject

class TicketRepository @Inject constructor(
    @EvagApiInjection private val api: EvagApi,
    internal val ticketDao: TicketDao,
    private val userDao: UserDao,
    private val transactionProvider: TransactionProvider,
    private val resources: Resources
) {

    suspend fun replaceTickets(isUpdate: Boolean = false): Result<List<TicketDto>> {

        // When isUpdate is true and nothing is stored yet, this fails before any request; when it
        // is false an empty store is allowed.
        if (isUpdate && ticketDao.getTickets().isEmpty()) {
            return Result.failure(TicketsEmptyException())
        }

        // A missing user ends the call here, since no request can be built without one.
        val request = userDao.getUser()?.toRequest() ?: return Result.failure(UserNotFoundException())

        // Any error thrown by the request is caught here and turned into
        // FailedFetchTicketsException by onFailure, so the original cause is dropped.
        runCatching { api.getTicket(request) }
            .fold(
                onSuccess = {
                    val tickets = it.tickets.map { ticket -> ticket.toDbTicket() }
                    if (tickets.isNotEmpty()) {
                        // An empty ticket list skips this block, leaves the stored tickets
                        // untouched and ends in TicketsEmptyException.
                        try {
                            // Delete and save run inside one transactionProvider call, so the old
                            // set is cleared just before the new one is written; any exception
                            // becomes FailedTransactionException.
                            transactionProvider.runAsTransaction {
                                ticketDao.deleteTickets()
                                ticketDao.saveAll(tickets)
                            }
                            // The result is built from the converted list, not read back from the
                            // database.
                            return Result.success(tickets.map { it.toTicketDto(resources) })
                        } catch (e: Exception) {
                            return Result.failure(FailedTransactionException())
                        }
                    }
                    return Result.failure(TicketsEmptyException())
                },
                onFailure = { return Result.failure(FailedFetchTicketsException()) }
            )
    }
}
