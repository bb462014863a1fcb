/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the injected PushManager. Incoming
 * messages go straight to showPush. A new token is stored, and the device re-registered through
 * PushRepository, only when PushManager reports that the token differs.
 */
package de.fenranex.evag.efmobil.util

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import com.google.firebase.messaging.FirebaseMessagingService
import de.fenranex.evag.efmobil.di.PushManager
import de.fenranex.evag.efmobil.repository.PushRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Hilt generates Hilt_PushService as a subclass of FirebaseMessagingService and fills the lateinit
 * fields during onCreate, so they are set before these callbacks run.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class PushService : Hilt_PushService() {

    @Inject
    lateinit var pushManager: PushManager

    @Inject
    lateinit var repository: PushRepository

    override fun onMessageReceived(message: RemoteMessage) {
        pushManager.showPush(this.applicationContext, message)
        Timber.tag(PUSH_TAG)
            .d("PushService class:: onMessageReceived triggers showPush()")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only re-register the device when the token actually changed
        if (pushManager.isPushTokenChanged(token)) {
            pushManager.setPushToken(token)
            repository.registerDevice()
            Timber.tag(PUSH_TAG)
                .d("PushService class:: onNewToken triggers registerDevice()")
        }
    }
}
