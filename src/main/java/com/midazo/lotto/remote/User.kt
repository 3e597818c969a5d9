/*
 * Holds a user's id, name, account balance and roles, read from underscore-named JSON keys.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "_id") var id: String,
    @Json(name = "user_name") val userName: String,
    @Json(name = "account_balances") val accountBalances: Double,
    @Json(name = "roles") val roles: String
)
