package de.fenranex.evag.efmobil.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    enum class ApiState {
        LOADING, SUCCESS, ERROR
    }

    enum class DbResource {
        LOADING, ERROR, SUCCESS, OUT_OF_REACH
    }
    sealed class Resource<out T> {
        data object Loading : Resource<Nothing>()
        data class Success<out T>(val data: T) : Resource<T>()
        data class Error(val responseCode: Int) : Resource<Nothing>()
    }

    // We consider CompositeDisposable, so that we can dispose all the calls associated with this view model.
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()

        disposables.clear()
        // Unlike clear(), dispose() also disposes anything added afterwards at once, so late
        // subscriptions cannot outlive the ViewModel.
        disposables.dispose()
    }
}
