/*
 * Contract for getting the user as a non-null UserDto.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.domain.UserDto

interface GetUserUseCase {
    suspend operator fun invoke(): UserDto
}
