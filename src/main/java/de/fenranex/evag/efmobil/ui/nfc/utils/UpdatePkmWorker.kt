package de.fenranex.evag.efmobil.ui.nfc.utils

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.eticket.vdvka.tariffdata.database.PkmAndroid
import de.fenranex.evag.efmobil.api.EvsaRaApi
import timber.log.Timber

/**
 * Fetches the tariff data (PKM) from the middleware, `GET {base}evsara/pkm` (JSON, format in
 * app.eticket.vdvka.tariffdata.database.Pkm), and stores it for PkmAndroid. Whatever happens it then
 * sends [ACTION_RESP_UPDATE_PKM_PROCESSED] with [EXTRA_PKM_STATUS], which NfcActivity waits for.
 */
class UpdatePkmWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val status = try {
            val json = EvsaRaApi.httpGet(EvsaRaApi.baseUrl() + PKM_PATH)
            PkmAndroid.getInstance(applicationContext).store(json)
            STATUS_UPDATED
        } catch (e: Exception) {
            Timber.e(e, "PKM update failed")
            STATUS_ERROR
        }
        applicationContext.sendBroadcast(
            Intent(ACTION_RESP_UPDATE_PKM_PROCESSED)
                .setPackage(applicationContext.packageName)
                .putExtra(EXTRA_PKM_STATUS, status)
        )
        return if (status == STATUS_UPDATED) Result.success() else Result.failure()
    }

    companion object {
        const val ACTION_RESP_UPDATE_PKM_PROCESSED =
            "app.eticket.backend.api.intent.action.ACTION_RESP_UPDATE_PKM_PROCESSED"
        const val EXTRA_PKM_STATUS = "app.eticket.backend.api.intent.extra.PKM_STATUS"
        const val STATUS_UPDATED = 0
        const val STATUS_ERROR = 1
        const val PKM_PATH = "evsara/pkm"
    }
}
