/*
 * Loads ticket rows from the DAO and turns each one into a TicketDto, passing Android Resources to
 * the converter.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import android.content.res.Resources
import de.fenranex.evag.efmobil.db.dao.TicketDao
import de.fenranex.evag.efmobil.domain.TicketDto
import de.fenranex.evag.efmobil.ui.ticket.dto.toTicketDto
import javax.inject.Inject

class GetTicketUseCaseImpl @Inject constructor(
    private val dao: TicketDao,
    private val resources: Resources
) : GetTicketUseCase {

    override suspend operator fun invoke(): MutableList<TicketDto> {
        val tickets = dao.getTickets()
        // The DAO's order is kept, and no rows give an empty mutable list.
        return tickets.map {
            it.toTicketDto(resources)
        }.toMutableList()
    }
}
