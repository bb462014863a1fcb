/*
 * Builds a FeedbackRequest from the five arguments in order and posts it through the middleware
 * API. The raw Retrofit Response comes back, so callers must check its status themselves.
 */
package de.fenranex.evag.efmobil.repository

import de.fenranex.evag.efmobil.api.EvagMiddlewareApi
import de.fenranex.evag.efmobil.api.models.FeedbackRequest
import de.fenranex.evag.efmobil.di.module.MiddlewareApi
import retrofit2.Response
import javax.inject.Inject

class FeedbackRepository @Inject constructor(@MiddlewareApi private val api: EvagMiddlewareApi) {

    suspend fun sendFeedback(
        topic: Int,
        msg: String,
        name: String,
        email: String,
        debugInfos: String
    ): Response<Void> {
        val feedback = FeedbackRequest(topic, msg, name, email, debugInfos)
        return api.postFeedback(feedback)
    }

}
