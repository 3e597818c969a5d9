/*
 * Immutable login screen state, replaced by a copy on each change.
 */
package com.midazo.lotto.screen.login

data class LoginViewState(
    val initial: Boolean = false,
    val isProgress: Boolean = false,
    val isLoginSuccess: Boolean = false,
    val error: String? = null
)
