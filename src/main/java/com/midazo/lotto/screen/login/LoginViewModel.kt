/*
 * Runs the login request on an IO thread and publishes each outcome on the main thread as a copy
 * of the current LoginViewState. On success it stores the token and user; any failure becomes
 * error text.
 */
package com.midazo.lotto.screen.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.midazo.lotto.app.getErrorCode
import com.midazo.lotto.base.BaseViewModel
import com.midazo.lotto.remote.ApiService
import com.midazo.lotto.remote.LoginRequest
import com.midazo.lotto.util.ModelPreferencesManager
import com.midazo.lotto.util.PrefHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LoginViewModel constructor(val apiService: ApiService, val prefHelper: PrefHelper) : BaseViewModel() {
    private val _state = MutableLiveData(LoginViewState())
    val state: LiveData<LoginViewState> = _state



    fun login(username: String, password: String) {
        // A tap while a request is in flight is ignored, so at most one login runs at a time.
        _state.value!!.apply {
            if (isProgress)
                return
        }
        val loginReq = LoginRequest(
            username = username,
            password = password
        )
        // Setting progress with a null error lets the activity blank the old error text.
        _state.value = prev().copy(isProgress = true, error = null)

        disposables.add(apiService.login(loginReq)
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Only resultCode "1" counts as success, and a missing data object saves an empty
                // token.
                when (it.resultCode) {
                    "1" -> {
                        _state.value = prev().copy(isProgress = false, isLoginSuccess = true)
                        prefHelper.setUserToken(it.data?.token ?: "")
                        //for saving user info
                        ModelPreferencesManager.put(it.data?.user, "USER")
                    }
                    else -> {
                        _state.value = prev().copy(isProgress = false, error = "[${it.message.description}]")
                    }
                }
            }, {
                // Timeouts after 30 seconds and transport failures land here with the fixed
                // message plus the error code.
                val errorMsg = "ប្រតិបត្តិការមិនជោគជ័យ\n${it.getErrorCode()}"
                _state.value = prev().copy(isProgress = false, error = errorMsg)
            }))
    }

    private fun prev(): LoginViewState {
        // Never null, because the state starts as LoginViewState() and is only replaced by copies.
        return _state.value!!
    }
}
