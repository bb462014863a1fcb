/*
 * Retrofit calls keyed by a push token placed in the URL path. They register a device and then
 * read or replace that token's subscription type.
 */
package de.fenranex.evag.efmobil.api

import de.fenranex.evag.efmobil.api.models.PushRegisterDeviceRequest
import de.fenranex.evag.efmobil.api.models.PushRegisterDeviceResponse
import de.fenranex.evag.efmobil.api.models.PushSubscriptionResponse
import de.fenranex.evag.efmobil.api.models.PushSubscriptionType
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface PushApi {

  @PUT("node/v1/push/tokens/{token}")
  suspend fun registerDevice(@Path("token") token: String, @Body request: PushRegisterDeviceRequest): PushRegisterDeviceResponse

  @GET("node/v1/push/tokens/{token}/subscription")
  suspend fun getSubscription(@Path("token") token: String): PushSubscriptionType

  /**
   * The same path as getSubscription is used, with PUT sending the full new subscription type.
   */
  @PUT("node/v1/push/tokens/{token}/subscription")
  suspend fun setSubscription(@Path("token") token: String, @Body request: PushSubscriptionType): PushSubscriptionResponse
}
