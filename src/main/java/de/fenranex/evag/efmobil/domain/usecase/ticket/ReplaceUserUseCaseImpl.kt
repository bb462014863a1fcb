/*
 * Replaces the stored user by running one runAsTransaction block that deletes the existing user,
 * then saves the given DbUser and returns Result.success(Unit).
 */
package de.fenranex.evag.efmobil.domain.usecase.ticket

import de.fenranex.evag.efmobil.db.TransactionProvider
import de.fenranex.evag.efmobil.db.dao.UserDao
import de.fenranex.evag.efmobil.db.models.DbUser
import de.fenranex.evag.efmobil.ui.ticket.exception.FailedTransactionException
import javax.inject.Inject

class ReplaceUserUseCaseImpl @Inject constructor(
    private val transactionProvider: TransactionProvider,
    private val dao: UserDao
) : ReplaceUserUseCase {

    override suspend fun replaceUser(user: DbUser): Result<Unit> {
        return try {
            // The block's Result becomes this method's return value.
            transactionProvider.runAsTransaction {
                dao.deleteUser()
                dao.save(user)
                Result.success(Unit)
            }
        } catch (e: Exception) {
            // Any Exception from the delete, the save or the provider becomes a failure holding a
            // new FailedTransactionException, without the original cause.
            Result.failure(FailedTransactionException())
        }
    }
}
