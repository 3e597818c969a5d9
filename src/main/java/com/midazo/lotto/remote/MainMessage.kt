/*
 * A response message with two required strings; description maps to the JSON key descriptions.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainMessage(
    @Json(name = "code") val code: String,
    @Json(name = "descriptions") val description: String
)
