/*
 * Top-level response with a result code, a required message object and an optional MainData
 * payload under data.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainResponse(
    @Json(name = "code") val resultCode: String,
    @Json(name = "message") val message: MainMessage,
    @Json(name = "data") val data: MainData?
)
