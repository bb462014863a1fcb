/*
 * Runs a suspending block as one Room transaction, committing when it returns and rolling back
 * when it throws.
 */
package de.fenranex.evag.efmobil.db

import androidx.room.withTransaction
import javax.inject.Inject

class TransactionProvider @Inject constructor(
    private val appDataBase: AppDataBase
) {
    suspend fun <R> runAsTransaction(block: suspend () -> R): R {
        return appDataBase.withTransaction(block)
    }
}
