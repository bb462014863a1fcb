/*
 * Loads the stops of one journey from the middleware API in the system language and returns them
 * wrapped by RemoteSource.launchResult as a BaseViewModel.Resource, whose payload may be null.
 */
package de.fenranex.evag.efmobil.repository

import de.fenranex.evag.efmobil.api.EvagMiddlewareApi
import de.fenranex.evag.efmobil.api.models.RouteStopResponse
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.module.MiddlewareApi
import de.fenranex.evag.efmobil.util.LocaleUtil
import de.fenranex.evag.efmobil.util.RemoteSource
import javax.inject.Inject

class RouteRepository @Inject constructor(@MiddlewareApi private val api: EvagMiddlewareApi) {
    suspend fun getRoute(journeyId: String): BaseViewModel.Resource<RouteStopResponse?> =
        RemoteSource.launchResult {
            api.getRoute(journeyId, LocaleUtil.getSystemLanguage())
        }

}
