/*
 * Wraps runtime permission requests and checks for location and notifications behind one shared
 * launcher. registerPermissionLauncher must run from a Fragment early enough for
 * registerForActivityResult, and unregister clears it; a new registration replaces the old
 * launcher. The has and is checks read the current grant and settings state directly each time and
 * keep no cached results.
 */
package de.fenranex.evag.efmobil.util

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionManager {

    var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    // prepare result launcher
    fun registerPermissionLauncher(fragment: Fragment, doWhenGranted: () -> Unit, doWhenDenied: () -> Unit) {
        permissionsLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.values.contains(false).not()) {
                doWhenGranted()
            } else {
                doWhenDenied()
            }
        }
    }

    /**
     * Clears the shared launcher so it no longer holds the fragment registration; calling it twice
     * is harmless.
     */
    fun unregister() {
        permissionsLauncher?.let { launcher ->
            launcher.unregister()
            permissionsLauncher = null
        }
    }

    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    val pushPermission = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    /**
     * All listed permissions must be granted; an empty array yields true.
     */
    fun hasLocationPermissions(
        context: Context,
        permissions: Array<String> = locationPermissions
    ) = permissions.all { permission ->
        PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            context,
            permission
        )
    }

    fun isProviderEnabled(ctx: Context): Boolean {
        val manager =
            ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either GPS or network location counts as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Checks only fine location, so coarse alone is not enough for hasFullLocationPermissions.
     */
    private fun hasPermission(ctx: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasFullLocationPermissions(ctx: Context) = isProviderEnabled(ctx) && hasPermission(ctx)

    fun hasPushPermission(ctx: Context): Boolean {
        // Below API 33 there is no POST_NOTIFICATIONS runtime permission, so the user's
        // notification settings decide instead.
        return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            isPushNotificationAllowed(ctx)
        } else {
            ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.POST_NOTIFICATIONS)  == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Receive push notifications from this app
     */
    private fun isPushNotificationAllowed(ctx: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
                if (!areNotificationsEnabled()) {
                    return false
                }
                // Any single channel set to IMPORTANCE_NONE makes the result false; an app with no
                // channels returns true.
                return notificationChannels.none { channel ->
                    channel.importance == NotificationManager.IMPORTANCE_NONE
                }
            }
        } else {
            // use support library for previous versions < O
            return NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        }
    }
}
