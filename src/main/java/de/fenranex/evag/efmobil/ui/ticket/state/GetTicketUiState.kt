/*
 * Immutable snapshot of the ticket screen state; by default every flag is false and the ticket
 * list is empty.
 */
package de.fenranex.evag.efmobil.ui.ticket.state

import de.fenranex.evag.efmobil.domain.TicketDto

data class GetTicketUiState(
        val isEnabled: Boolean = false,
        val isContactNumberValid: Boolean = false,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val tickets: List<TicketDto> = emptyList(),
)
