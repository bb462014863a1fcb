/*
 * Contract for clearing stored ticket data through a suspending call.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

interface ClearTicketDataUseCase {
    suspend operator fun invoke()
}
