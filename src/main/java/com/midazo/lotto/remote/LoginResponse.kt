/*
 * Holds the decoded login reply: a required code and message, and data that may be absent.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "code")
    val resultCode: String,
    @Json(name = "message")
    val message: LoginMessage,
    @Json(name = "data")
    val data: LoginData?
)
