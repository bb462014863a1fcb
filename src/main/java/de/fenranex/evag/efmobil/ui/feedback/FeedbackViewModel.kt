/*
 * Keeps a feedback form's fields, decides after each change whether sending is allowed, and
 * submits through FeedbackRepository. Each setter stores its input and reruns isSendValid;
 * emailChanged first recomputes the email error that this check reads. submitFeedback builds a
 * debug text with device data, the push token and any location from getLocation, then posts
 * SUCCESS or ERROR.
 */
package de.fenranex.evag.efmobil.ui.feedback

import dagger.hilt.android.lifecycle.HiltViewModel
import android.location.Location
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.di.LocationService
import de.fenranex.evag.efmobil.di.PushManager
import de.fenranex.evag.efmobil.repository.FeedbackRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformWhile

@HiltViewModel
class FeedbackViewModel @Inject constructor(private val feedbackRepository: FeedbackRepository, private val locationService: LocationService, private val pushManager: PushManager) : BaseViewModel() {
    /**
     * A value of -1 means no valid choice and blocks sending.
     */
    private var selectedPosition = -1
    private var currentMessage = ""
    private var currentNumber = ""
    private var currentName = ""
    private var currentEmail = ""

    /**
     * Null until emailChanged runs, and isSendValid requires false, so sending stays disabled
     * before any email is entered.
     */
    val emailValidationError = MutableLiveData<Boolean>()
    private val _isEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    fun isEnabled(): LiveData<Boolean> {
        return _isEnabled
    }

    private val _apiState = MutableLiveData<BaseViewModel.ApiState>()
    fun getApiState(): LiveData<BaseViewModel.ApiState> {
        return _apiState
    }

    private val emailValidation by lazy { Regex("[a-zA-Z0-9._%+ßäöüÄÖÜ-]+@[a-zA-Z0-9_%+ßäöüÄÖÜ-]+([.][a-zA-Z0-9_%+ßäöüÄÖÜ-]+)+") }

    var _location: Location? = null

    fun getLocation() {
        viewModelScope.launch {
            // transformWhile emits each value and ends after the first non-null one, so _location
            // keeps that first fix; any nulls before it are stored too.
            locationService.getLocationUpdates().asFlow()
                .transformWhile { location ->
                    emit(location)
                    // Keep collecting until the first non-null location arrives
                    location == null
                }
                .flowOn(Dispatchers.IO)
                .collect { location ->
                    _location = location
                }
        }
    }

    fun feedbackRequestChanged(position: Int) {
        // Position 0 becomes -1 and blocks sending; position 1 becomes 0, the only selection that
        // also needs a number.
        selectedPosition = position - 1
        isSendValid()
    }

    fun messageChanged(msg: String) {
        currentMessage = msg
        isSendValid()
    }

    fun numberChanged(number: String) {
        currentNumber = number
        isSendValid()
    }

    fun nameChanged(name: String) {
        currentName = name
        isSendValid()
    }

    fun emailChanged(mail: String) {
        currentEmail = mail.trim()
        isEmailValid()
        isSendValid()
    }

    private fun isEmailValid() {
        // Set with value, not postValue, so isSendValid sees the result at once; an empty email
        // counts as no error but still fails the empty check.
        emailValidationError.value = if (currentEmail.isEmpty()) {
            false
        } else !emailValidation.matches(currentEmail)
        isSendValid()
    }

    private fun isSendValid() {
        if (selectedPosition == 0) {
            _isEnabled.postValue(selectedPosition > -1 && currentMessage.isNotEmpty() && currentNumber.isNotEmpty() && currentName.isNotEmpty() && currentEmail.isNotEmpty() && emailValidationError.value == false)
        } else {
            _isEnabled.postValue(selectedPosition > -1 && currentMessage.isNotEmpty() && currentName.isNotEmpty() && currentEmail.isNotEmpty() && emailValidationError.value == false)
        }
    }

    fun submitFeedback() {
        val locale = Locale.getDefault()
        // Without a location, an empty line takes its place in the debug text.
        val locationString = if (_location != null) {
            "Location: [${_location?.latitude}, ${_location?.longitude}]\n"
        } else {
            "\n"
        }
        val device = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val pushToken = pushManager.getPushToken()
        // The number field reaches the repository only inside this debug text, not as its own
        // argument.
        val debugInformation = "AppVersion: 3.6.9\nLocale: $locale\n" +
                locationString +
                "Device: $device\nOSVersion: $osVersion\nPush-Token: $pushToken\nVertrags-Chipkartennummer: $currentNumber"

        viewModelScope.launch {
            // runCatching turns thrown exceptions into a failure, so they end as ERROR rather than
            // escaping the coroutine.
            val response = runCatching {
                feedbackRepository.sendFeedback(selectedPosition, currentMessage, currentName, currentEmail, debugInformation)
            }
            // Exactly one state is posted per submission.
            if (response.getOrNull()?.isSuccessful == true) {
                _apiState.postValue(BaseViewModel.ApiState.SUCCESS)
            }
            if (response.getOrNull()?.isSuccessful != true) {
                _apiState.postValue(BaseViewModel.ApiState.ERROR)
            }
        }
    }
}
