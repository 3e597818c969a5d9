package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required. The JSON key for description is "descriptions".
 */
@JsonClass(generateAdapter = true)
data class PlayMessage(
	@Json(name = "code") val code: String,
	@Json(name = "descriptions") val description: String
)
