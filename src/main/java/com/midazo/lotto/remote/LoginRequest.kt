package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The login body; username is sent as "user_name".
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "user_name") val username: String,
    @Json(name = "password") val password: String
)
