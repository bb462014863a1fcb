/*
 * Stand-in server: endpoints of the ticket backend (QR-code tickets of a subscription contract), answered from the data files in stubs/server/data.
 */
package standin

internal fun StandInServer.ticketRoutes() {
}
