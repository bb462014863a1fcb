/*
 * Kinds of entries returned by TicketData.getTicketDataItems, one entry each.
 */
package de.fenranex.evag.efmobil.ui.dashboard.dto

enum class TicketItemType {
    FAIRTIQ,
    TICKET,
    PORTAL
}
