/*
 * Passes isUpdate straight to TicketRepository.replaceTickets and returns its Result unchanged.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.domain.TicketDto
import de.fenranex.evag.efmobil.repository.TicketRepository
import javax.inject.Inject

class ReplaceTicketsUseCaseImpl @Inject constructor(
    private val repository: TicketRepository
) : ReplaceTicketsUseCase {

    /**
     * The default of false for isUpdate is inherited from the interface declaration.
     */
    override suspend fun replaceTickets(isUpdate: Boolean): Result<List<TicketDto>> {
        return repository.replaceTickets(isUpdate)
    }

}
