/*
 * Pairs a push notification-type number, sent as notification_types, with a lang value defaulting
 * to the system language.
 */
package de.fenranex.evag.efmobil.api.models

import com.google.gson.annotations.SerializedName
import de.fenranex.evag.efmobil.util.LocaleUtil

data class PushSubscriptionType(
    @SerializedName(value = "notification_types")
    val notificationType: Int,
    @SerializedName(value = "lang")
    val localLanguage: String = LocaleUtil.systemLanguage
)
