/*
 * Registers this device for push messages and keeps the server-side subscription in line with the
 * locally stored one, publishing results through two LiveData fields. Calls chain in a fixed
 * order: a successful registerDevice runs setSubscription, whose success runs getSubscription,
 * which stores the server's answer and posts it. updatePushToken starts this chain only when
 * Firebase hands out a token that pushManager reports as an update. Each method launches its work
 * in a new CoroutineScope on the injected dispatcher and returns at once.
 */
package de.fenranex.evag.efmobil.repository

import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import de.fenranex.evag.efmobil.api.PushApi
import de.fenranex.evag.efmobil.api.models.PushRegisterDeviceRequest
import de.fenranex.evag.efmobil.api.models.PushSubscriptionType
import de.fenranex.evag.efmobil.di.PushManager
import de.fenranex.evag.efmobil.di.module.DefaultDispatcher
import de.fenranex.evag.efmobil.di.module.PushApiInjection
import de.fenranex.evag.efmobil.util.PushConstants.NotificationType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PushRepository @Inject constructor(
    private val pushManager: PushManager,
    @PushApiInjection private val api: PushApi,
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher
) {

    /**
     * Set to true when registration or setting the subscription fails; nothing here resets it to
     * false.
     */
    var subscriptionErrorState = MutableLiveData<Boolean>()
    var subscriptionState = MutableLiveData<Boolean>()

    fun registerDevice() {
        val scope = CoroutineScope(dispatcher)
        scope.launch {
            val registerDeviceRequest = PushRegisterDeviceRequest(channels = listOf("incidents", "news"))
            // Without a stored token, registration stops quietly and no error is posted.
            val token = pushManager.getPushToken() ?: return@launch
            val result = runCatching { api.registerDevice(token, registerDeviceRequest) }
            if (result.isSuccess) {
                setSubscription()
            }
            if (result.isFailure) {
                subscriptionErrorState.postValue(true)
            }
        }
    }

    fun setSubscription() {
        val scope = CoroutineScope(dispatcher)

        scope.launch {
            val type = if (pushManager.isSubscribed()) {
                NotificationType.SUBSCRIBED
            } else {
                NotificationType.UNSUBSCRIBED
            }

            // A missing token is sent as an empty string instead of stopping the request.
            val pushToken = pushManager.getPushToken() ?: ""
            // The sent type comes from the local flag, for example SUBSCRIBED when
            // pushManager.isSubscribed() returns true.
            val result = runCatching { api.setSubscription(pushToken, PushSubscriptionType(type.value)) }
            if (result.isSuccess) {
                getSubscription()
            }
            if (result.isFailure) {
                subscriptionErrorState.postValue(true)
            }
        }
    }

    fun getSubscription() {
        val scope = CoroutineScope(dispatcher)
        scope.launch {
            val pushToken = pushManager.getPushToken() ?: ""
            val result = runCatching { api.getSubscription(pushToken) }
            if (result.isSuccess) {
                result.getOrThrow().let {
                    pushManager.setSubscribed(it)
                    // Posts true only when the server's notificationType equals the SUBSCRIBED
                    // value; a failed request also posts false, so observers cannot tell an error
                    // from being unsubscribed.
                    subscriptionState.postValue(it.notificationType == NotificationType.SUBSCRIBED.value)
                }
            }
            if (result.isFailure) {
                subscriptionState.postValue(false)
            }
        }
    }

    fun updatePushToken() {
        val result = FirebaseMessaging.getInstance().token
        result.addOnSuccessListener { token ->
            if (token != null && pushManager.isPushTokenUpdate(token)) {
                pushManager.setPushToken(token)
                registerDevice()
            }
        }
    }
}
