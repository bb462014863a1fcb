/*
 * Holds the body for registering a device to push channels; only channels is required, the rest
 * default to fixed app, platform and time-zone values plus the system language, with appId sent as
 * appIdentifier.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName
import de.fenranex.evag.efmobil.util.LocaleUtil

data class PushRegisterDeviceRequest(
    val channels: List<String>,
    @SerializedName(value = "appIdentifier")
    val appId: String = "de.fenranex.evag.efmobil",
    val appVersion: String = "3.6.9",
    val deviceType: String = "android",
    val timeZone: String = "Europe/Berlin",
    val localeIdentifier: String = LocaleUtil.systemLanguage
)
