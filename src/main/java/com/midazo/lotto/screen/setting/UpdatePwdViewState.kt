/*
 * Holds the password update screen state that SettingViewModel replaces through copy().
 */
package com.midazo.lotto.screen.setting

data class UpdatePwdViewState(
    val initial: Boolean = false,
    val isProgress: Boolean = false,
    val isUpdateSuccess: Boolean = false,
    val error: String? = null
)
