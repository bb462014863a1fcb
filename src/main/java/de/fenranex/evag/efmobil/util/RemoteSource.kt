/*
 * Wraps Retrofit calls so that callers get BaseViewModel.Resource states or a Kotlin Result
 * instead of a raw Response. The flow builders emit Loading first, then a Success or Error, and
 * run the request on Dispatchers.IO. They turn thrown exceptions into an Error carrying the
 * general API error string id. The suspend variants return a single value and catch exceptions
 * themselves.
 */
package de.fenranex.evag.efmobil.util

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

object RemoteSource {

    fun <T> launchResultFlow(apiResponse: suspend () -> Response<T>): Flow<BaseViewModel.Resource<T>> =
        flow {
            emit(BaseViewModel.Resource.Loading)
            val response = apiResponse()
            if (response.isSuccessful) {
                // A successful response with a null body throws at the !! and reaches the catch
                // below, so it ends as the generic error rather than Success.
                emit(BaseViewModel.Resource.Success(response.body()!!))
            } else {
                // Here the Error holds the raw HTTP status, for example 404, not a string resource
                // id as in the catch branch.
                emit(BaseViewModel.Resource.Error(response.code()))
                Timber.d("EFM_DEBUG_TAG_FOO Http request failed errorBody -> ${response.errorBody()}")
            }
        }.catch { e ->
            emit(BaseViewModel.Resource.Error(R.string.general_api_error))
            Timber.d("EFM_DEBUG_TAG_FOO Http request failed error -> $e")
        }.flowOn(Dispatchers.IO)

    fun <T> flowWithPrecondition(
        preconditionApi: suspend () -> Response<T>,
        postConditionApi: suspend () -> Flow<BaseViewModel.Resource<T>>
    ): Flow<BaseViewModel.Resource<T>> =
        flow {
            emit(BaseViewModel.Resource.Loading)
            val response = preconditionApi()
            // Only the precondition's status is checked; its body is discarded.
            if (!response.isSuccessful) {
                emit(BaseViewModel.Resource.Error(R.string.general_api_error))
                Timber.d("EFM_DEBUG_TAG_FOO Http pre-condition failed error -> ${response.errorBody()}")
            } else {
                val flow = postConditionApi()
                // The inner flow's own Loading is forwarded too, so collectors may see Loading
                // twice; its exceptions also land in the outer catch.
                emitAll(flow)
            }
        }.catch { e ->
            emit(BaseViewModel.Resource.Error(R.string.general_api_error))
            Timber.d("EFM_DEBUG_TAG_FOO Http pre(post)condition failed error -> $e")
        }.flowOn(Dispatchers.IO)

    suspend fun <T> launchResult(apiResponse: suspend () -> Response<T>): BaseViewModel.Resource<out T> {
        try {
            val response = apiResponse()
            if (response.isSuccessful) {
                return BaseViewModel.Resource.Success(response.body()!!)
            } else {
                Timber.d("EFM_DEBUG_TAG_FOO Http request failed error -> ${response.code()}")
                // Only 401 keeps its status so callers can tell it apart; a 500, for example,
                // becomes the general error string id.
                return BaseViewModel.Resource.Error(if (response.code() == 401) response.code() else R.string.general_api_error)
            }
        } catch (e: Exception) {
            Timber.d("EFM_DEBUG_TAG_FOO Http request error: ${e.printStackTrace()}.}")
            return BaseViewModel.Resource.Error(R.string.general_api_error)
        }
    }

    suspend fun <T> launchResultOrFailure(apiResponse: suspend () -> Response<T>): Result<T> {
        try {
            val response = apiResponse()
            if (response.isSuccessful) {
                return Result.success(response.body()!!)
            } else {
                Timber.d("EFM_DEBUG_TAG_FOO Http request failed with error -> ${response.code()}")
                // HttpException keeps the Response, so callers can read the status code from the
                // failure.
                return Result.failure(HttpException(response))
            }
        } catch (e: Exception) {
            Timber.d("EFM_DEBUG_TAG_FOO Http request error: ${e.printStackTrace()}")
            return Result.failure(e)
        }
    }
}
