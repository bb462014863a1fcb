/*
 * Retrofit call that posts a TicketRequest for a ticket QR code. Its leading slash resolves
 * against the host root.
 */
package de.fenranex.evag.efmobil.api

import de.fenranex.evag.efmobil.api.models.TicketRequest
import de.fenranex.evag.efmobil.api.models.TicketResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface EvagApi {

  @POST("/node/v1/tickets/qrcode")
  suspend fun getTicket(@Body request: TicketRequest): TicketResponse
}
