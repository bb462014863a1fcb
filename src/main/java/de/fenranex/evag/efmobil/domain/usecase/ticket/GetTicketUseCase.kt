/*
 * Contract for loading tickets as a mutable list of TicketDto.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.domain.TicketDto

interface GetTicketUseCase {
    suspend operator fun invoke(): MutableList<TicketDto>
}
