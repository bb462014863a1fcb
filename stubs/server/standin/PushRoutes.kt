/*
 * Stand-in server: endpoints of the push backend (device tokens and their subscriptions), answered from the data files in stubs/server/data.
 */
package standin

internal fun StandInServer.pushRoutes() {
}
