package de.fenranex.evag.efmobil.api.models

/**
 * The push backend's answer to a device registration: the channels it registered the token for.
 */
data class PushRegisterDeviceResponse(
    val channels: List<String>?
)
