/*
 * Saves the start screen the user picks during onboarding and reads it back for navigation. It
 * also passes the analytics toggle through to AnalyticsHelper and connects the settings screen to
 * push subscription state. A chosen Destination label is translated to the matching Navigate label
 * and written to preferences together with the onboarding-completed flag. getDefaultDestination
 * later turns that stored label back into a Navigate entry and publishes it through default. Push
 * subscription state and errors come from PushRepository's LiveData, which is refreshed by
 * getSubscriptionState and written by subscribeToPush.
 */
package de.fenranex.evag.efmobil.ui.onboarding.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData

import de.fenranex.evag.efmobil.api.models.PushSubscriptionType
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.AnalyticsHelper
import de.fenranex.evag.efmobil.di.PushManager
import de.fenranex.evag.efmobil.di.module.AppPrefs
import de.fenranex.evag.efmobil.repository.PushRepository
import de.fenranex.evag.efmobil.ui.MainViewModel
import de.fenranex.evag.efmobil.util.SingleLiveEvent
import de.fenranex.evag.efmobil.util.PrefConstants

import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @AppPrefs private val preferences: SharedPreferences,
    private val analyticsHelper: AnalyticsHelper,
    private val pushManager: PushManager,
    private val pushRepository: PushRepository
) : BaseViewModel() {

    /**
     * Set only by getDefaultDestination; it carries null when the stored label matches no Navigate
     * entry.
     */
    val default: SingleLiveEvent<MainViewModel.Navigate?> =
        SingleLiveEvent()

    fun setDefaultDestination(defaultDestination: String?) {
        // Unknown labels are stored unchanged
        var destination = defaultDestination
        // The when has no else branch, so destination keeps its original value when no case
        // matches.
        when (defaultDestination) {
            MainViewModel.Destination.DASHBOARD.label -> {
                destination = MainViewModel.Navigate.DASHBOARD.label
            }
            MainViewModel.Destination.DEPARTURES.label -> {
                destination = MainViewModel.Navigate.DEPARTURES.label
            }
            MainViewModel.Destination.CONNECTIONS.label -> {
                destination = MainViewModel.Navigate.CONNECTIONS.label
            }
            MainViewModel.Destination.TICKET.label -> {
                destination = MainViewModel.Navigate.TICKET.label
            }
        }
        // commit = true writes synchronously, so both values are stored before this method
        // returns.
        preferences.edit(commit = true) {
            putString(PrefConstants.DEFAULT_DESTINATION, destination)
            putBoolean(PrefConstants.ONBOARDING_COMPLETED, true)
        }

    }

    fun getDefaultDestination() {
        // The fallback string is used only when the key is absent, and it goes through the same
        // label match as a stored value.
        val result = preferences.getString(
            PrefConstants.DEFAULT_DESTINATION,
            "DashboardFragment"
        )
        // find returns the first Navigate whose label equals result, or null if none does.
        default.value = MainViewModel.Navigate.values().find { it.label == result }
    }

    fun isAnalyticsEnabled(): Boolean {
        return analyticsHelper.isAnalyticsEnabled()
    }

    fun setFirebaseEnabled(isEnabled: Boolean) {
        analyticsHelper.setFirebaseEnabled(isEnabled)
    }

    /**
     * Returns the repository's own LiveData instance, so observers see every update that
     * PushRepository posts.
     */
    fun isPushSubscribed(): MutableLiveData<Boolean>{
        return pushRepository.subscriptionState
    }

    fun getErrorState(): MutableLiveData<Boolean>{
        return pushRepository.subscriptionErrorState
    }

    fun getSubscriptionState(){
        pushRepository.getSubscription()
    }

    /**
     * PushManager is updated before the repository call, so setSubscription runs after the new
     * type has been handed over.
     */
    fun subscribeToPush(subscription: PushSubscriptionType){
        pushManager.setSubscribed(subscription)
        pushRepository.setSubscription()
    }

}
