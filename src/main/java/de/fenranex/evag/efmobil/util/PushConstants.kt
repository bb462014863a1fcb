/*
 * Shared string keys, notification channel ids, a preferences file name and an integer-coded
 * subscription state for the push code.
 */
package de.fenranex.evag.efmobil.util

object PushConstants {
    const val KEY_PUSH_TOKEN = "push-token"
    const val KEY_PUSH_PERMISSION = "allowPushServices"
    const val OLD_KEY_PUSH_PERMISSION = "push-state"
    const val CHANNEL_NEWS = "news"
    const val CHANNEL_INCIDENTS = "7eb80b62-d847-4b85-a515-06462600e7ef"

    const val PREFERENCES = "prefs"

    enum class NotificationType(val value: Int) {
        SUBSCRIBED(1), UNSUBSCRIBED(-2)
    }
}
