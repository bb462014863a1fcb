/*
 * Clears ticket data by running the DAO's deleteTickets inside the transaction provider's block.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.db.TransactionProvider
import de.fenranex.evag.efmobil.db.dao.TicketDao
import javax.inject.Inject

class ClearTicketDataUseCaseImpl @Inject constructor(
    private val provider: TransactionProvider,
    private val ticketDao: TicketDao
) : ClearTicketDataUseCase {

    override suspend operator fun invoke() {
        // There is no catch here, so any exception from the DAO or provider goes to the caller.
        provider.runAsTransaction {
            ticketDao.deleteTickets()
        }
    }

}
