/*
 * Keeps push-notification state in its own SharedPreferences file and turns incoming messages into
 * system notifications. initialize sets up the notification channels and moves the stored
 * subscription flag to the current key, defaulting to unsubscribed, so it is meant to run before
 * the getters are relied on. The token and subscription methods each read or write a single
 * preference key. showPush posts to the notification manager and clearAllPush clears it.
 */
package de.fenranex.evag.efmobil.di

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.NavDeepLinkBuilder
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import de.fenranex.evag.efmobil.MainActivity
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.PushSubscriptionType
import de.fenranex.evag.efmobil.di.module.PushPrefs
import de.fenranex.evag.efmobil.util.PUSH_TAG
import de.fenranex.evag.efmobil.util.PushConstants
import de.fenranex.evag.efmobil.util.PushConstants.NotificationType
import de.fenranex.evag.efmobil.util.isHtml
import javax.inject.Inject
import kotlin.random.Random
import timber.log.Timber

/**
 * Class that handles all PUSH related operations.
 */
class PushManager @Inject constructor(
    @ApplicationContext private val context: Context,
    @PushPrefs private val preferences: SharedPreferences
) {

    fun initialize() {
        // Notification channels exist only from Android O on; recreating an existing channel
        // leaves it unchanged, so this can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null) {
                val incidentChannel = NotificationChannel(
                    PushConstants.CHANNEL_INCIDENTS,
                    context.getString(R.string.notification_channel_incidents),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    enableLights(false)
                }
                val newsChannel = NotificationChannel(
                    PushConstants.CHANNEL_NEWS,
                    context.getString(R.string.notification_channel_news),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    enableLights(false)
                }
                notificationManager.createNotificationChannels(listOf(incidentChannel, newsChannel))
                // Deleting a channel id that does not exist has no effect, so this line does
                // nothing on later runs.
                notificationManager.deleteNotificationChannel("incidents")
            }
        }

        // Migrates the old permission key: a stored 2 means unsubscribed and any other value
        // subscribed, so an old 1 becomes SUBSCRIBED under KEY_PUSH_PERMISSION before the old key
        // is removed. This runs before the default below so that a migrated user is not reset to
        // unsubscribed.
        if (preferences.contains(PushConstants.OLD_KEY_PUSH_PERMISSION)) {
            val state =
                if (preferences.getInt(PushConstants.OLD_KEY_PUSH_PERMISSION, 2) == 2) NotificationType.UNSUBSCRIBED else NotificationType.SUBSCRIBED
            preferences.edit().putInt(PushConstants.KEY_PUSH_PERMISSION, state.value).apply()
            preferences.edit().remove(PushConstants.OLD_KEY_PUSH_PERMISSION).apply()
        }

        // Users with no stored state start unsubscribed; isSubscribed treats a missing key the
        // same way.
        if (!preferences.contains(PushConstants.KEY_PUSH_PERMISSION)) {
            preferences.edit().putInt(PushConstants.KEY_PUSH_PERMISSION, NotificationType.UNSUBSCRIBED.value).apply()

            Timber.tag(PUSH_TAG).d(
                "Init push will put new user as unsubscribed " +
                        "since KEY_PUSH_PERMISSION is not present in prefs."
            )
        }
    }

    fun getPushToken() = preferences.getString(PushConstants.KEY_PUSH_TOKEN, null)

    fun setPushToken(token: String) {
        // commit writes synchronously, unlike the apply calls in initialize, so the token is on
        // disk when this returns.
        preferences.edit().putString(PushConstants.KEY_PUSH_TOKEN, token).commit()
    }

    /**
     * Checks if the cached push token is different from the one passed in.
     */
    fun isPushTokenChanged(currentPushToken: String): Boolean {
        // True when no token is cached or the cached one differs; for example, a cached null with
        // current "a" gives true here but false in isPushTokenUpdate.
        return (getPushToken() == null || getPushToken() != currentPushToken)
    }

    /**
     * Checks if the cached push token exists and is different from the one passed in.
     */
    fun isPushTokenUpdate(currentPushToken: String): Boolean {
        // True only when an existing token is being replaced, never for a first token.
        return (getPushToken() != null && getPushToken() != currentPushToken)
    }

    fun isSubscribed(): Boolean {
        return preferences.getInt(PushConstants.KEY_PUSH_PERMISSION, NotificationType.UNSUBSCRIBED.value) ==
                NotificationType.SUBSCRIBED.value
    }

    fun setSubscribed(subscription: PushSubscriptionType) {
        // Matches the subscription's notificationType to an enum entry by its value; an unknown
        // value falls back to UNSUBSCRIBED.
        val type = NotificationType.values().find {
            it.value == subscription.notificationType
        } ?: NotificationType.UNSUBSCRIBED

        preferences.edit().putInt(PushConstants.KEY_PUSH_PERMISSION, type.value).commit()
    }

    fun resetSubscription() {
        preferences.edit().putInt(PushConstants.KEY_PUSH_PERMISSION, NotificationType.UNSUBSCRIBED.value).commit()
    }

    fun showPush(ctx: Context, message: RemoteMessage) {
        // Title and alert come from the data payload; HTML markup is flattened to plain text, and
        // a missing key yields null.
        val title = if (message.data["title"]?.isHtml() == true) {
            message.data["title"]?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
        } else {
            message.data["title"]
        }
        val alert = if (message.data["alert"]?.isHtml() == true) {
            message.data["alert"]?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
        } else {
            message.data["alert"]
        }

        // Tapping the notification opens MainActivity at the notifications screen of the main
        // navigation graph.
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_navigation)
            .setDestination(R.id.notificationsFragment)
            .setComponentName(MainActivity::class.java)
            .createPendingIntent()

        // Every push goes to the news channel; BigTextStyle shows the full alert when expanded,
        // and auto-cancel dismisses the notification on tap.
        val notification = NotificationCompat.Builder(ctx, PushConstants.CHANNEL_NEWS)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(alert)
            .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(ctx, R.color.evagRed))
            .setContentIntent(pendingIntent)
            .build()

        val notificationManager =
            ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A random id from 0 to 9999 keeps a new push from replacing an earlier one unless the two
        // ids happen to match.
        notificationManager.notify(Random.nextInt(0, 10000), notification)
    }

    fun clearAllPush() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels every notification this app has posted, not only pushes.
        notificationManager.cancelAll()
    }
}
