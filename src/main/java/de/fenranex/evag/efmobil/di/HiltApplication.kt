/*
 * Registers a process-wide lifecycle observer when the application is created. Each time the whole
 * app moves to the foreground or the background, the observer replaces
 * EventBus.eventLifecycleComesFromBackground with a new one-value flow of true or false, passed
 * through skipUntilLast.
 */
package de.fenranex.evag.efmobil.di

import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import dagger.hilt.android.HiltAndroidApp

import de.fenranex.evag.efmobil.util.bus.EventBus
import de.fenranex.evag.efmobil.util.skipUntilLast

import kotlinx.coroutines.flow.flowOf

@HiltAndroidApp(Application::class)
class HiltApplication() : Hilt_HiltApplication() {
    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // Each call assigns a new flow object, so collectors still holding an earlier flow
                // do not see later changes.
                EventBus.eventLifecycleComesFromBackground = flowOf(true).skipUntilLast()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                EventBus.eventLifecycleComesFromBackground = flowOf(false).skipUntilLast()
            }
        })

    }
}
