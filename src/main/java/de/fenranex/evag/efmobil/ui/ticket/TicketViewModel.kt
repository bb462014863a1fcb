/*
 * Holds the state of a ticket screen: it validates a contract number and birth date, stores a user
 * built from them, fetches that user's tickets and publishes the outcome as LiveData. saveData
 * stores the user, then replaces the tickets, and then sets either setSuccess or setError; both
 * update _uiState and the isNext event. Every coroutine runs in viewModelScope on Dispatchers.IO
 * and publishes through postValue, so observers see each update later on the main thread. Each
 * state change copies the current _uiState value, so it builds on the last value already applied.
 * updateTickets shows the locally stored tickets while a refresh runs, and clearData resets the
 * state to its defaults.
 */
package de.fenranex.evag.efmobil.ui.ticket

import dagger.hilt.android.lifecycle.HiltViewModel
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.TicketType
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.db.models.DbUser
import de.fenranex.evag.efmobil.domain.TicketDto
import de.fenranex.evag.efmobil.domain.UserDto
import de.fenranex.evag.efmobil.domain.usecase.ticket.ClearTicketDataUseCaseImpl
import de.fenranex.evag.efmobil.domain.usecase.ticket.GetTicketUseCaseImpl
import de.fenranex.evag.efmobil.domain.usecase.ticket.GetUserUseCaseImpl
import de.fenranex.evag.efmobil.domain.usecase.ticket.ReplaceTicketsUseCaseImpl
import de.fenranex.evag.efmobil.domain.usecase.ticket.ReplaceUserUseCaseImpl
import de.fenranex.evag.efmobil.ui.ticket.state.GetTicketUiState
import de.fenranex.evag.efmobil.util.SingleLiveEvent
import de.fenranex.evag.efmobil.util.toLocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class TicketViewModel @Inject constructor(
    private val getUserUseCaseImpl: GetUserUseCaseImpl,
    internal val replaceTicketUseCase: ReplaceTicketsUseCaseImpl,
    internal val replaceUserUseCase: ReplaceUserUseCaseImpl,
    private val getTicketUseCase: GetTicketUseCaseImpl,
    private val clearTicketDataUseCase: ClearTicketDataUseCaseImpl,
) : BaseViewModel() {

    /**
     * Starts from a default GetTicketUiState, so the copy-based updates below always have a value
     * to copy.
     */
    private val _uiState = MutableLiveData(GetTicketUiState())

    val uiState: LiveData<GetTicketUiState> = _uiState

    //user dto
    private val _user = MutableLiveData(UserDto())
    val user: LiveData<UserDto> = _user

    /**
     * Loads the stored user off the main thread and posts it. contractNumber and birthDate read
     * _user.value, so they reflect the last user applied and fall back to an empty string for a
     * null field.
     */
    fun getUser() {
        viewModelScope.launch(Dispatchers.IO) {
            val user = getUserUseCaseImpl()
            _user.postValue(user)
        }
    }

    // contract number
    val contractNumber get() = _user.value?.contractNumber ?: ""

    // birth date
    val birthDate get() = _user.value?.birthDate ?: ""

    // on next btn
    private val _isNext = SingleLiveEvent<Boolean>()
    val isNext: SingleLiveEvent<Boolean> = _isNext

    // have ticket in the app?
    private val _hasTicket = SingleLiveEvent<Boolean>()
    val hasTicket: SingleLiveEvent<Boolean> = _hasTicket

    fun validate(
        contractNumber: String?,
        birthDate: String?,
    ) {
        // Both fields must be non-blank, and the contract number must be exactly CONTRACT_LENGTH
        // characters long; a number one character short with a valid date gives false. The blank
        // check also lets contractNumber be smart-cast for the length test.
        val isValid = !contractNumber.isNullOrBlank() &&
                birthDate.isNullOrBlank().not() &&
                contractNumber.length == TicketConstants.CONTRACT_LENGTH
        // With the safe call, a null number compares null to the constant, so it counts as
        // invalid.
        val isContractNumberLengthValid = contractNumber?.length == TicketConstants.CONTRACT_LENGTH
        // isEnabled takes the validity result; isContactNumberValid depends only on the length being 8.
        _uiState.postValue(uiState.value?.copy(isEnabled = isValid, isContactNumberValid = isContractNumberLengthValid))
    }


    private fun createUser(
        contractNumber: String,
        birthDate: String,
    ): DbUser {
        return DbUser(contractNumber.toInt(), birthDate.toLocalDate())
    }

    fun saveData(
        contractNumber: String?,
        birthDate: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A number containing letters, or a blank birth date, ends the coroutine with no state
            // change, not even the loading flag.
            if (contractNumber == null || TextUtils.isDigitsOnly(contractNumber).not()) return@launch
            if (birthDate.isNullOrBlank()) return@launch

            val user = createUser(contractNumber, birthDate)
            setLoading()
            // The user is stored first. If that fails, the error state is set and no tickets are
            // fetched.
            val replaceUserResult = replaceUserUseCase.replaceUser(user)
            if (replaceUserResult.isFailure) {
                setError()
                return@launch
            }
            replaceTicketUseCase.replaceTickets()
                .onSuccess {
                    setSuccess(it)
                }.onFailure {
                    setError()
                }
        }
    }

    private fun setLoading(isLoading: Boolean = true) {
        val update = _uiState.value?.copy(
            isLoading = isLoading
        )
        _uiState.postValue(update)
    }

    /**
     * isLoading defaults to false. updateTickets passes true to show the cached tickets while a
     * refresh is still running.
     */
    private fun setSuccess(data: List<TicketDto>, isLoading: Boolean = false) {
        val update = _uiState.value?.copy(
            isLoading = isLoading,
            isError = false,
            tickets = data
        )
        _uiState.postValue(update)
        // isNext is true only for a non-empty list, so a successful fetch that returns no tickets
        // does not advance.
        _isNext.postValue(data.isNotEmpty())
    }

    /**
     * Empties the ticket list in the state and posts false to isNext.
     */
    fun setError() {
        val update = _uiState.value?.copy(
            isLoading = false,
            isError = true,
            tickets = listOf()
        )
        _uiState.postValue(update)
        _isNext.postValue(false)
    }

    /**
     * Maps the ticket at position to a string resource id for its tab title. It returns -1 when
     * the state or the list is null, or when the type is none of the three handled.
     */
    fun getTabText(position: Int): Int =
        when (uiState.value?.tickets?.get(position)?.ticketType) {
            TicketType.PAST -> R.string.expired_ticket
            TicketType.CURRENT -> R.string.current_ticket
            TicketType.FUTURE -> R.string.future_ticket
            else -> -1
        }

    fun checkTickets() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads only the locally stored tickets and triggers no refresh.
            val hasTickets = getTicketUseCase().isNotEmpty()
            _hasTicket.postValue(hasTickets)
        }
    }

    fun updateTickets() {
        viewModelScope.launch(Dispatchers.IO) {
            val localData = getTicketUseCase()
            // The cached tickets are posted first with isLoading true, so the screen has content
            // during the refresh; a successful refresh then replaces them.
            setSuccess(localData, true)
            replaceTicketUseCase.replaceTickets()
                .onSuccess {
                    setSuccess(it)
                }.onFailure {
                    // Posted again in full: setLoading would copy a value whose update is still pending.
                    setSuccess(localData)
                }
        }
    }

    fun clearData() {
        viewModelScope.launch(Dispatchers.IO) {
            clearTicketDataUseCase()
            // Posts a new default state rather than a copy, which drops the tickets and all flags
            // once clearTicketDataUseCase has returned.
            _uiState.postValue(GetTicketUiState())
        }
    }
}
