/*
 * Wraps the middleware API calls for departures and stations. The two departure calls add the
 * system language and the station lookup does not.
 */
package de.fenranex.evag.efmobil.repository

import de.fenranex.evag.efmobil.api.EvagMiddlewareApi
import de.fenranex.evag.efmobil.api.models.StationsRequest
import de.fenranex.evag.efmobil.di.module.MiddlewareApi
import de.fenranex.evag.efmobil.util.LocaleUtil
import de.fenranex.evag.efmobil.util.RemoteSource
import javax.inject.Inject

class DeparturesRepository @Inject constructor(@MiddlewareApi private val api: EvagMiddlewareApi) {

    /**
     * Only this call goes through RemoteSource.launchResult. getDepartures and getStations return
     * the API result directly.
     */
    suspend fun getDeparturesResponse(stopId: String) =
        RemoteSource.launchResult {
            api.getDeparturesResponse(stopId, LocaleUtil.getSystemLanguage())
        }

    suspend fun getDepartures(stationId: String) = api.getDepartures(stationId, LocaleUtil.getSystemLanguage())

    suspend fun getStations(request: StationsRequest) = api.getStations(request)
}
