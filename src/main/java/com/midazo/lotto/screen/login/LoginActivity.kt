/*
 * Lets the user sign in. On create it fills the username from a user saved as JSON under the USER
 * preference. When the login button is tapped it checks both fields and passes non-empty
 * credentials to LoginViewModel. Each emitted state goes through render, which clears or shows the
 * error text and, on success, opens ShareActivity.
 */
package com.midazo.lotto.screen.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.remote.User
import com.midazo.lotto.util.ModelPreferencesManager
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity() {
    private lateinit var loginViewModel: LoginViewModel
    private var user: User? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Built directly from App-supplied dependencies, so every new activity instance gets a
        // fresh view model and state.
        loginViewModel = LoginViewModel(App.injectApiService(),App.injectPrefHelper())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Gson returns null for a null JSON string, so with no saved user the username field stays
        // empty.
        val json: String? = ModelPreferencesManager.preferences.getString("USER",null)
        val gson = GsonBuilder().create()
        user = gson.fromJson(json,User::class.java)
        if(user!=null){
            et_username.setText(user?.userName)
        }
        loginViewModel.state.observe(this, { render(it) })
        btn_login.setOnClickListener {
            // Errors from the previous attempt are cleared before validating again.
            til_username.isErrorEnabled = false
            til_username.error = null

            til_password.isErrorEnabled = false
            til_password.error = null

            val username = et_username.text
            val password = et_password.text
            // Username is checked first, so each tap shows at most one field error.
            when {
                username.isNullOrEmpty() -> {

                    til_username.error = getString(R.string.err_not_empty)
                    til_username.requestFocus()
                }
                password.isNullOrEmpty() -> {
                    til_password.error = getString(R.string.err_not_empty)
                    til_password.requestFocus()
                }
                else -> {
                    loginViewModel.login(username.toString(), password.toString())
                }
            }
        }
    }

    private fun render(state: LoginViewState) {

        when {
            state.isProgress -> {
                tv_error.text = ""
            }
        }

        when {
            state.isLoginSuccess -> {
                startActivity(Intent(this, ShareActivity::class.java))
                // finishAffinity closes this task's activities, so Back does not return to login.
                finishAffinity()
            }
        }


        when {
            state.error != null -> {
                tv_error.text = state.error
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
