/*
 * Decides which start screen to show as soon as the view model is created, using three stored
 * preference values. If the stored version code is below 3310, it stores 3310, asks the push
 * repository to update its token and routes to the privacy screen. Otherwise it routes to the
 * privacy screen until onboarding is complete, and after that to the saved destination or the
 * dashboard. The choice is posted to the navigate event, which observers read through the public
 * getter.
 */
package de.fenranex.evag.efmobil.ui

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.SharedPreferences
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.module.AppPrefs
import de.fenranex.evag.efmobil.repository.PushRepository
import de.fenranex.evag.efmobil.util.LocaleUtil
import de.fenranex.evag.efmobil.util.PrefConstants
import de.fenranex.evag.efmobil.util.SingleLiveEvent
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    @AppPrefs val preferences: SharedPreferences,
    private val pushRepository: PushRepository
) : BaseViewModel() {

    /**
     * The label is compared exactly, case included, with the stored default destination string.
     * destId is -1 for PRIVACY and SETTINGS and 0 to 3 for the other four.
     */
    enum class Navigate(val label: String, val destId: Int) {
        PRIVACY("InitialPrivacyFragment", -1),
        SETTINGS("SettingsFragment", -1),
        DASHBOARD("DashboardFragment", 0),
        DEPARTURES("DeparturesFragment", 1),
        CONNECTIONS("ConnectionsFragment", 2),
        TICKET("TicketFragment", 3)
    }

    enum class Destination(val label: String) {
        DASHBOARD("Home"),
        /**
         * These labels are computed once, when the enum is first initialized. A change of system
         * language after that does not change them until the process restarts.
         */
        DEPARTURES(if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) "Abfahrten" else "Departures"),
        CONNECTIONS(if (LocaleUtil.getSystemLanguage() == Locale.GERMAN.language) "Verbindungen" else "Connections"),
        TICKET("Ticket")
    }

    /**
     * Mutable backing event that only this class posts to; outside code gets the same instance
     * through navigate.
     */
    private var _navigate = SingleLiveEvent<Navigate>()
    val navigate: SingleLiveEvent<Navigate>
        get() = _navigate

    init {
        val savedAppVersion = preferences.getInt(PrefConstants.APP_UPDATE, PrefConstants.DEFAULT_VERSION_CODE)
        // A missing key yields an empty string, and checkUserDefinedDestination treats that like
        // null.
        val defaultDestination = preferences.getString(PrefConstants.DEFAULT_DESTINATION, "")
        val onBoardingCompleted = preferences.getBoolean(PrefConstants.ONBOARDING_COMPLETED, false)

        checkUpdate(savedAppVersion, defaultDestination, onBoardingCompleted)
    }

    private fun checkUpdate(appVersion: Int, defaultDestination: String?, onBoardingCompleted: Boolean) {
        var appUpdate = false

        // Example: a stored 3300 leads to storing 3310, a push token update and PRIVACY. A stored
        // 3310 or higher skips this block. apply() writes in the background, but later reads
        // through the same preferences already see 3310.
        if (3310 > appVersion) {
            preferences.edit().putInt(PrefConstants.APP_UPDATE, 3310).apply()
            appUpdate = true
            pushRepository.updatePushToken()
        }

        // An update always wins over onboarding: both an update and unfinished onboarding lead to
        // PRIVACY. Only a non-updated, onboarded user reaches the saved destination.
        if (!appUpdate) {
            if (!onBoardingCompleted) {
                // postValue can be called from any thread and delivers the value on the main
                // thread.
                _navigate.postValue(Navigate.PRIVACY)
            } else {
                checkUserDefinedDestination(defaultDestination)
            }
        } else {
            _navigate.postValue(Navigate.PRIVACY)
        }
    }

    private fun checkUserDefinedDestination(defaultDestination: String?) {
        if (!defaultDestination.isNullOrBlank()) {
            // Example: "DeparturesFragment" yields DEPARTURES. "Abfahrten" or "departuresfragment"
            // matches no label and falls back to DASHBOARD.
            _navigate.postValue(Navigate.entries.firstOrNull { it.label == defaultDestination } ?: Navigate.DASHBOARD)
        } else {
            _navigate.postValue(Navigate.DASHBOARD)
        }
    }
}
