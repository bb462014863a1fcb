/*
 * Fetches dashboard news from the middleware API inside RemoteSource.launchResult, so callers
 * receive the result in that wrapped form.
 */
package de.fenranex.evag.efmobil.repository

import de.fenranex.evag.efmobil.api.EvagMiddlewareApi
import de.fenranex.evag.efmobil.di.module.MiddlewareApi
import de.fenranex.evag.efmobil.util.RemoteSource
import javax.inject.Inject

class NewsRepository @Inject constructor(@MiddlewareApi private val api: EvagMiddlewareApi) {

    suspend fun getDashboardNews() =
        RemoteSource.launchResult { api.getNews() }

}
