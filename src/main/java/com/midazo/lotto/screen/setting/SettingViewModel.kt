/*
 * Sends a password change request to the API and publishes its progress, success or error as one
 * immutable state through LiveData. updatePassword refuses to start while a request is in flight,
 * then marks the state as in progress. It runs the call off the main thread and handles the result
 * back on it. On success it sets the success flag and clears the stored login token. On failure it
 * records an error string, and prev() supplies the current state that each copy builds on.
 */
package com.midazo.lotto.screen.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.midazo.lotto.app.getErrorCode
import com.midazo.lotto.base.BaseViewModel
import com.midazo.lotto.remote.ApiService
import com.midazo.lotto.util.PrefHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SettingViewModel(
    val apiService: ApiService,
    val prefHelper: PrefHelper
) : BaseViewModel() {

    private val _state = MutableLiveData(UpdatePwdViewState())
    val state: LiveData<UpdatePwdViewState> = _state

    fun updatePassword(userId: String, username: String, password: String) {
        // This drops a second request while one is still running; the value is not null because
        // _state is created with an initial state.
        if (_state.value!!.isProgress) return
        // Resets any earlier error, so it does not remain in the state during the new attempt.
        _state.value = prev().copy(isProgress = true, error = null)

        // Calls taking longer than 30 seconds fail with a timeout and reach the error branch.
        // Results are observed on the main thread, which the LiveData value assignments below
        // require.
        disposables.add(
            apiService.updatePassword(userId, username, password)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.resultCode == "1") {
                            // Only a resultCode of "1" counts as success; any other code puts the
                            // message description, wrapped in square brackets, into error.
                            _state.value = prev().copy(
                                isProgress = false,
                                isUpdateSuccess = true
                            )
                            // Removing the token means the splash screen will send the user to
                            // LoginActivity on the next start.
                            prefHelper.logout()
                        } else {
                            _state.value = prev().copy(
                                isProgress = false,
                                error = "[${response.message.description}]"
                            )
                        }
                    },
                    { throwable ->
                        _state.value = prev().copy(
                            isProgress = false,
                            error = "ប្រតិបត្តិការមិនជោគជ័យ\n${throwable.getErrorCode()}"
                        )
                    }
                )
        )
    }

    /**
     * The LiveData holds a value from construction, so this assertion only fails if something sets
     * it to null.
     */
    private fun prev() = _state.value!!
}
