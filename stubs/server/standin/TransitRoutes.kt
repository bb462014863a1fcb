/*
 * Stand-in server: endpoints of the transit middleware (departures, routes, connections, stop search, news, feedback), answered from the data files in stubs/server/data.
 */
package standin

internal fun StandInServer.transitRoutes() {
}
