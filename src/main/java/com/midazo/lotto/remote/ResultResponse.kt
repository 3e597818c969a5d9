/*
 * Top-level response: a code, a required message object, and data that may be null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultResponse(
    @Json(name = "code") val resultCode: String,
    @Json(name = "message") val message: ResultMessage,
    @Json(name = "data") val data: ResultData?
)
