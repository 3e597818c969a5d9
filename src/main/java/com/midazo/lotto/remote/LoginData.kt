/*
 * Holds the login payload, a user and a token, either of which may be null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginData(
    @Json(name = "user") val user: User?,
    @Json(name = "token") val token: String?,
)
