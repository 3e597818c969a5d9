/*
 * Wraps a private SharedPreferences file named after the app package, storing a mute flag, an
 * auto-print flag and the login token. Every write uses apply(), so it is saved asynchronously,
 * while later reads in the same process already see the new value.
 */
package com.midazo.lotto.util

import android.content.Context
import android.content.SharedPreferences

class PrefHelper(
    val context: Context
) {
    val MUTE_KEY = "isMute"
    val AUTO_PRINT_KEY = "autoPrintKey"
    val TOKEN_KEY = "tokenCode"
    private var sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun getIsMute(): Boolean {
        return sharedPreferences.getBoolean(MUTE_KEY, false)
    }

    fun setIsMute(value: Boolean) {
        sharedPreferences.edit()
            .putBoolean(MUTE_KEY, value)
            .apply()
    }

    fun getIsAutoPrint(): Boolean {
        return sharedPreferences.getBoolean(AUTO_PRINT_KEY, false)
    }

    fun setIsAutoPrint(value: Boolean) {
        sharedPreferences.edit()
            .putBoolean(AUTO_PRINT_KEY, value)
            .apply()
    }

    fun setUserToken(token: String) {
        sharedPreferences.edit().putString(TOKEN_KEY, token).apply()
    }

    fun getToken(): String {
        // Returns an empty string both when no token is stored and when getString yields null, so
        // callers check for emptiness rather than null.
        return sharedPreferences.getString(TOKEN_KEY, "") ?: ""
    }

    fun logout() {
        // After removal, getToken returns an empty string.
        sharedPreferences.edit().remove(TOKEN_KEY).apply()
    }
}
