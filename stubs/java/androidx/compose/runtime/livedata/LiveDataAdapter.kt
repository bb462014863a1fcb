// Stand-in for androidx.compose.runtime:runtime-livedata (not served by the package registry here):
// only the members this app calls. Built on DisposableEffect and LocalLifecycleOwner from
// lifecycle-runtime-compose 2.8.7.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * The LiveData's value as Compose state. It starts with the current value if the LiveData has one,
 * otherwise with initial, and follows the LiveData while the composition's LifecycleOwner is at
 * least STARTED (LiveData's own rule). The observer is removed when this leaves the composition or
 * the LiveData/owner changes.
 */
@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember {
        @Suppress("UNCHECKED_CAST")
        mutableStateOf(if (isInitialized) value as T else initial)
    }
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        observe(lifecycleOwner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
