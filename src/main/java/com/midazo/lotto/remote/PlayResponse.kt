/*
 * Wraps a play reply: the result code and message are required, while data may be null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayResponse(
	@Json(name = "code") val resultCode: String,
	@Json(name = "message") val message: PlayMessage,
	@Json(name = "data") val data: PlayData?
)
