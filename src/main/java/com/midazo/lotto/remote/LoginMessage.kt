/*
 * Holds a server message, a code and a text read from the descriptions key, both required.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginMessage(
    @Json(name = "code") val code: String,
    @Json(name = "descriptions") val description: String,
)
