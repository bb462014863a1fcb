/*
 * Room entity that stores one ticket per row in the ticket table, holding its holder, product,
 * price level, route and validity fields as flat columns.
 */
package de.fenranex.evag.efmobil.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.fenranex.evag.efmobil.api.models.TicketType

/**
 * Leaving id at its default 0 lets Room assign the next key on insert.
 */
@Entity(tableName = "ticket")
data class DbTicket(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val aboNumber: Int,
    val barcode: String,
    val lastName: String,
    val priceLevel: Int,
    val priceLevelPrintName: Int,
    val priceLevelLangText: String,
    val productDesignation: String,
    val productRepresentationText: String,
    val productName: String,
    val serviceCode: Int,
    val startLabel: Int,
    val startName: String,
    val firstName: String,
    val contractNumber: Int,
    val valueFrom: String,
    val valueUntil: String,
    val targetDesignation: String,
    val targetName: String,
    val ticketType: TicketType
)
