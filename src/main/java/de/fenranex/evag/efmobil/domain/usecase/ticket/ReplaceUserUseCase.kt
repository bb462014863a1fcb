/*
 * Contract for storing a given DbUser in place of the current one.
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.db.models.DbUser

interface ReplaceUserUseCase {
    suspend fun replaceUser(user: DbUser): Result<Unit>
}
