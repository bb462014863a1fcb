/*
 * Converts the DAO's user row to a UserDto.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.db.dao.UserDao
import de.fenranex.evag.efmobil.domain.UserDto
import de.fenranex.evag.efmobil.ui.ticket.dto.toUserDto
import javax.inject.Inject

class GetUserUseCaseImpl @Inject constructor(private val dao: UserDao) : GetUserUseCase {

    override suspend operator fun invoke(): UserDto {
        // When the DAO returns null, a default-constructed UserDto() is returned instead.
        return dao.getUser()?.let { it.toUserDto() } ?: UserDto()
    }

}
