/*
 * Keeps the user's tracking consent in SharedPreferences and passes events and screen views on to
 * FirebaseAnalytics; setFirebaseEnabled updates both the Firebase collection flag and the
 * preference that isAnalyticsEnabled reads.
 */
package de.fenranex.evag.efmobil.di

import de.fenranex.evag.efmobil.util.PrefConstants
import android.content.SharedPreferences
import android.os.Bundle

import androidx.core.content.edit

import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

class AnalyticsHelper @Inject constructor(
    private val preferences: SharedPreferences,
    private val firebase: FirebaseAnalytics
) {
    fun isAnalyticsEnabled(): Boolean {
        // Defaults to false, so a user who never answered counts as not consenting.
        return preferences.getBoolean(PrefConstants.TRACK_USER_PERMISSION, false)
    }

    fun setFirebaseEnabled(isEnabled: Boolean) {
        firebase.setAnalyticsCollectionEnabled(isEnabled)
        preferences.edit {putBoolean(PrefConstants.TRACK_USER_PERMISSION, isEnabled)}
    }

    /**
     * Logs without checking isAnalyticsEnabled; collection depends on the flag set through
     * setFirebaseEnabled.
     */
    fun setFirebaseEvent(event: String, bundle: Bundle? = null) {
        firebase.logEvent(event, bundle)
    }

    fun setScreenName(screenName: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screenName)
        }
        firebase.logEvent("screen_view", bundle)
    }
}
