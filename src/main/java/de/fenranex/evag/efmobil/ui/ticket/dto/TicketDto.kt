/*
 * Converts ticket data between API, database and domain shapes: an API ticket becomes a DbTicket,
 * a DbTicket becomes a TicketDto for display, and a stored DbUser becomes a TicketRequest. Fields
 * missing from the API are filled with defaults before storage: the abo number becomes -1, dates
 * and target fields become empty strings, and the ticket type becomes TicketType.CURRENT. This
 * means the database model never receives null for those fields.
 */
package de.fenranex.evag.efmobil.ui.ticket.dto

import android.content.res.Resources

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.TicketRequest
import de.fenranex.evag.efmobil.api.models.TicketResponse
import de.fenranex.evag.efmobil.api.models.TicketType
import de.fenranex.evag.efmobil.db.models.DbTicket
import de.fenranex.evag.efmobil.db.models.DbUser
import de.fenranex.evag.efmobil.domain.TicketDto
import de.fenranex.evag.efmobil.util.decodeBase64
import de.fenranex.evag.efmobil.util.formattedDateString
import de.fenranex.evag.efmobil.util.toLocalDateString

/* This file is responsible for any transformation of data objects which are:
* 1. API models
* 2. db models
* 3. domain models
* In particular it transforms TicketResult.Ticket to DbTicket to TicketDto.
* */

fun TicketResponse.TicketResult.Ticket.toDbTicket(): DbTicket {
    // id is left to its default value
    return DbTicket(
            aboNumber = this.abonumber ?: -1,
            barcode = this.barcode,
            lastName = this.lastName,
            priceLevel = this.priceLevel,
            priceLevelPrintName = this.priceLevelPrintName,
            priceLevelLangText = this.priceLevelLangText,
            productDesignation = this.productDesignation,
            productRepresentationText = this.productRepresentationText,
            productName = this.productName,
            serviceCode = this.serviceCode,
            startLabel = this.startLabel,
            startName = this.startName,
            firstName = this.firstName,
            contractNumber = this.contractNumber,
            valueFrom = this.valueFrom.orEmpty(),
            valueUntil = this.valueUntil.orEmpty(),
            targetDesignation = this.targetDesignation.orEmpty(),
            targetName = this.targetName.orEmpty(),
            ticketType = this.ticketType ?: TicketType.CURRENT
    )
}

/**
 * The barcode text is decoded with decodeBase64 into the image field. The full name joins first
 * and last name with one space. Validity fills the R.string.from format with both dates after
 * toLocalDateString converts them, so the Resources passed in decide the language of the
 * surrounding text.
 */
fun DbTicket.toTicketDto(resources: Resources): TicketDto {
    return TicketDto(
            aboNumber = this.aboNumber,
            ticketName = this.productName,
            imageBitmap = this.barcode.decodeBase64(),
            fullName = "${this.firstName} ${this.lastName}",
            ticketType = this.ticketType,
            validity = resources.getString(R.string.from,
                    this.valueFrom.toLocalDateString(),
                    this.valueUntil.toLocalDateString()
            )
    )
}

/**
 * The request carries the stored contract number and the birth date as rendered by
 * formattedDateString.
 */
fun DbUser.toRequest() = TicketRequest(contractNumber, birthDate.formattedDateString())
