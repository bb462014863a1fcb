/*
 * Tracks device location through the fused location provider and offers it in two ways. One is a
 * LiveData that starts with the last known location and is then fed by continuous updates between
 * startLocationUpdates and stopLocationUpdates. The other is a suspend call that waits for a
 * single fix. Both use the injected LocationRequest and deliver results on the main looper.
 */
package de.fenranex.evag.efmobil.di

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import dagger.hilt.android.qualifiers.ApplicationContext
import de.fenranex.evag.efmobil.util.PermissionManager
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Manages all location related tasks.
 */
class LocationService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val locationRequest: LocationRequest,
    internal val fusedLocationProviderClient: FusedLocationProviderClient
) {

    /**
     * Holds the latest fix; it is written with postValue, so it can be set from any thread.
     */
    private val lastLocation = MutableLiveData<Location>()

    /**
     * Will capture location update events.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A batch may carry several fixes, oldest first; each is posted in order, so observers
            // settle on the newest one.
            for (location in locationResult.locations) {
                lastLocation.postValue(location)
            }
        }
    }

    init {
        // Seeds the LiveData with the cached last known location; a null result, as when no fix
        // exists yet, is ignored so observers never receive null.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener {
            if (it != null) lastLocation.postValue(it)
        }
    }

    fun startLocationUpdates() {
        // Without full location permission this returns without registering, so no updates arrive
        // and nothing reports it.
        if (!PermissionManager.hasFullLocationPermissions(context)) return

        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    fun stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    fun getLocationUpdates(): LiveData<Location> = lastLocation

    @SuppressLint("MissingPermission")
    suspend fun getLocationWithUpdate() = suspendCancellableCoroutine<Location?> {
        // A separate callback resumes with the first location of the first result, or null if that
        // result is empty, then unregisters itself.
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                it.resume(locationResult.locations.firstOrNull())

                // stop updates
                fusedLocationProviderClient.removeLocationUpdates(this)
            }
        }

        try {
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                callback,
                Looper.getMainLooper()
            )
        } catch (ex: Exception) {
            // If the request throws, the caller gets null instead of an exception.
            it.resume(null)
        }

        // Unregisters the callback when the waiting coroutine is cancelled, so updates do not keep
        // running.
        it.invokeOnCancellation {
            // stop updates
            fusedLocationProviderClient.removeLocationUpdates(callback)
        }
    }
}
