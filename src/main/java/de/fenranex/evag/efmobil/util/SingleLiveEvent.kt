package de.fenranex.evag.efmobil.util

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that delivers each value once. It is used
 * for situations where we want to notify an [Observer] of a future event. Specifically:
 *
 * 1. Events are sent to the UI. This send event happens only once.
 *
 * 2. Notification does not need to be sent again.
 *
 * 3. There may be multiple active observers, but we only care that one handles it.
 *
 *
 * Note that only one observer is going to be notified of changes.
 */

class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    private val mPending = AtomicBoolean(false)

    /**
     * Description: The overridden 'observe' method calls super.observe() with a wrapping observer
     * that only forwards a value once after it has been set.
     * @param owner The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                // compareAndSet clears the flag, so only the first wrapper to run forwards the
                // value. Other observers, and later redeliveries of the same value, are skipped.
                observer.onChanged(t)
            }
        })
    }

    /**
     * Description: The overridden 'setValue' method sets the mPending value to true and calls super.setValue().
     * @param value New value
     */
    override fun setValue(value: T?) {
        // The flag must be set before super.setValue, which dispatches to active observers right
        // away. If it were set afterwards, the wrapper would find it false and drop the value.
        mPending.set(true)
        super.setValue(value)
    }

    /**
     * Description: call() method calls the other (overridden) setValue() with a null value.
     */
    fun call() {
        // A null value is still delivered, because setValue raises the flag.
        value = null
    }
}
