/*
 * Maps a push subscription reply to its single success flag.
 */
package de.fenranex.evag.efmobil.api.models

data class PushSubscriptionResponse(
    val success: Boolean
)
