/*
 * Retrofit interface for the middleware's station, news, departure, route, connection and feedback
 * calls. Most calls are suspend functions, and one returns an RxJava Single. Calls returning a
 * Response<> let the caller inspect the HTTP status itself. Calls returning a bare body make
 * Retrofit throw on non-2xx replies. The lang parameters default to the German language code.
 */
package de.fenranex.evag.efmobil.api

import de.fenranex.evag.efmobil.api.models.ConnectionsRequest
import de.fenranex.evag.efmobil.api.models.ConnectionsResponse
import de.fenranex.evag.efmobil.api.models.DashboardNewsResponse
import de.fenranex.evag.efmobil.api.models.DeparturesResponse
import de.fenranex.evag.efmobil.api.models.FeedbackRequest
import de.fenranex.evag.efmobil.api.models.RouteStopResponse
import de.fenranex.evag.efmobil.api.models.StationsRequest
import de.fenranex.evag.efmobil.api.models.StationsResponse
import de.fenranex.evag.efmobil.api.models.Stop
import io.reactivex.Single
import java.util.Locale
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EvagMiddlewareApi {

  /**
   * The default If-Modified-Since is the Unix epoch, so any server copy counts as newer and the
   * full list is returned. Passing a later date lets the server answer 304 with no body.
   */
  @GET("stations/latest.json")
  suspend fun getStations(@Header("If-Modified-Since") ifModifiedSince: String = "Thu, 01 Jan 1970 00:00:00 GMT"): Response<List<Stop>>

  /**
   * This is the only call here that is not suspending; callers must subscribe to the Single.
   */
  @GET("stations/latest.no-service.json")
  fun getStopsBlacklist(@Header("If-Modified-Since") ifModifiedSince: String = "Thu, 01 Jan 1970 00:00:00 GMT"): Single<List<String>>

  @GET("node/v1/news")
  suspend fun getNews(): Response<DashboardNewsResponse>

  /**
   * This overload is told apart from the GET version above only by its request body parameter.
   */
  @POST("node/v2/autocomplete")
  suspend fun getStations(
    @Body request: StationsRequest
  ): List<StationsResponse>

  /**
   * It throws on an HTTP error, whereas getDeparturesResponse below hits the same path and hands
   * back the raw Response.
   */
  @GET("node/v1/departures/{stopId}")
  suspend fun getDepartures(
    @Path("stopId") stopId: String,
    @Query("lang") lang: String = Locale.GERMAN.language
  ): DeparturesResponse

  @GET("node/v1/departures/{stopId}")
  suspend fun getDeparturesResponse(
    @Path("stopId") stopId: String,
    @Query("lang") lang: String = Locale.GERMAN.language
  ): Response<DeparturesResponse>

  @GET("node/v1/nextStops/{journeyId}")
  suspend fun getRoute(
    @Path("journeyId") journeyId: String,
    @Query("lang") lang: String = Locale.GERMAN.language
  ): Response<RouteStopResponse>

  @POST("node/v2/connections")
  suspend fun getConnections(
    @Body request: ConnectionsRequest,
    @Query("lang") lang: String = Locale.GERMAN.language
  ): ConnectionsResponse

  /**
   * The Void body means only the status code of the reply carries information.
   */
  @POST("node/v1/feedback")
  suspend fun postFeedback(
    @Body request: FeedbackRequest
  ): Response<Void>
}
