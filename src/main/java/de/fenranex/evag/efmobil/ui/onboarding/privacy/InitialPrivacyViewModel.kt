package de.fenranex.evag.efmobil.ui.onboarding.privacy

import android.content.SharedPreferences
import androidx.navigation.NavDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.module.AppPrefs
import de.fenranex.evag.efmobil.util.PrefConstants
import javax.inject.Inject

@HiltViewModel
class InitialPrivacyViewModel @Inject constructor(
    @AppPrefs private val preferences: SharedPreferences
) : BaseViewModel() {

    /**
     * After an app update the notice is shown again: who already finished the onboarding goes on to
     * the dashboard, everyone else to the first settings.
     */
    fun acceptDirections(): NavDirections =
        if (preferences.getBoolean(PrefConstants.ONBOARDING_COMPLETED, false)) {
            InitialPrivacyFragmentDirections.actionInitialPrivacyFragmentToDashboardFragment()
        } else {
            InitialPrivacyFragmentDirections.actionInitialPrivacyFragmentToSettingsFragment()
        }
}
