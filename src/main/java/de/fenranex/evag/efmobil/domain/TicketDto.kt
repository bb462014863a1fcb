/*
 * Bundles one ticket's subscription number, name, holder, validity text and type with its image as
 * an in-memory Bitmap.
 */
package de.fenranex.evag.efmobil.domain

import android.graphics.Bitmap

import de.fenranex.evag.efmobil.api.models.TicketType

data class TicketDto(
    val aboNumber: Int,
    val ticketName: String,
    val imageBitmap: Bitmap,
    val fullName: String,
    val validity: String,
    val ticketType: TicketType
)
