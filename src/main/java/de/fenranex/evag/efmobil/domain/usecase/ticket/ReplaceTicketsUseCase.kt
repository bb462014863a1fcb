/*
 * Contract for replacing tickets, reporting the outcome as a Result.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.domain.TicketDto

interface ReplaceTicketsUseCase {
    suspend fun replaceTickets(isUpdate: Boolean = false): Result<List<TicketDto>>
}
