/*
 * Stand-in server: endpoints of the chip-card backend (tariff data and the ban list), answered from the data files in stubs/server/data.
 */
package standin

internal fun StandInServer.chipCardRoutes() {
}
