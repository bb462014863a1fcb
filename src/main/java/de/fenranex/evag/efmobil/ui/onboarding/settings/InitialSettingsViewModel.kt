/*
 * Backs the onboarding settings screen by saving the chosen start screen and the
 * onboarding-completed flag to shared preferences, then emitting a one-shot navigation event.
 * Analytics and push queries and toggles pass straight through to their helpers. Subscribing
 * records the type with the push manager before asking the repository to update, and errorState
 * exposes the repository's subscription error LiveData.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import de.fenranex.evag.efmobil.api.models.PushSubscriptionType
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.AnalyticsHelper
import de.fenranex.evag.efmobil.di.PushManager
import de.fenranex.evag.efmobil.di.module.AppPrefs
import de.fenranex.evag.efmobil.repository.PushRepository
import de.fenranex.evag.efmobil.ui.MainViewModel
import de.fenranex.evag.efmobil.util.PrefConstants
import de.fenranex.evag.efmobil.util.SingleLiveEvent

import javax.inject.Inject

@HiltViewModel
class InitialSettingsViewModel @Inject constructor(@AppPrefs private val preferences: SharedPreferences, private val analyticsHelper: AnalyticsHelper, private val pushManager: PushManager, private val pushRepository: PushRepository) : BaseViewModel() {

    private var _navigate = SingleLiveEvent<MainViewModel.Navigate>()
    val navigate: SingleLiveEvent<MainViewModel.Navigate>
        get() = _navigate

    fun setDefaultDestination(defaultDestination: String?) {
        // Turns a Destination label into the matching Navigate label, so DASHBOARD's destination
        // label is stored as Navigate.DASHBOARD's label; any other value, null included, is stored
        // unchanged.
        val destinationPreference: String? = when(defaultDestination) {
            MainViewModel.Destination.DASHBOARD.label -> MainViewModel.Navigate.DASHBOARD.label
            MainViewModel.Destination.DEPARTURES.label -> MainViewModel.Navigate.DEPARTURES.label
            MainViewModel.Destination.CONNECTIONS.label -> MainViewModel.Navigate.CONNECTIONS.label
            MainViewModel.Destination.TICKET.label -> MainViewModel.Navigate.TICKET.label
            else -> defaultDestination
        }

        with(preferences.edit()) {
            putString(PrefConstants.DEFAULT_DESTINATION, destinationPreference)
            putBoolean(PrefConstants.ONBOARDING_COMPLETED, true)
            // commit writes synchronously before returning, unlike apply.
            commit()
        }

        // A null destination makes putString remove the key, so this read falls back to
        // "DashboardFragment".
        val destinationPrefs = preferences.getString(PrefConstants.DEFAULT_DESTINATION, "DashboardFragment")

        // find yields null when no Navigate label matches, so observers can receive a null event.
        _navigate.value = MainViewModel.Navigate.values().find { it.label == destinationPrefs }
    }

    fun isTutorialShown() = preferences.getBoolean(PrefConstants.TUTORIAL_SHOWN, false)

    fun isAnalyticsEnabled(): Boolean {
        return analyticsHelper.isAnalyticsEnabled()
    }

    fun setFirebaseEnabled(isEnabled: Boolean) {
        analyticsHelper.setFirebaseEnabled(isEnabled)
    }

    fun isPushSubscribed() : Boolean {
        return pushManager.isSubscribed()
    }

    val errorState : MutableLiveData<Boolean>
        get() = pushRepository.subscriptionErrorState


    /**
     * The manager is updated first, so the repository call runs after the new type is recorded.
     */
    fun subscribeToPush(subscription : PushSubscriptionType) {
        pushManager.setSubscribed(subscription)
        pushRepository.setSubscription()
    }
}
