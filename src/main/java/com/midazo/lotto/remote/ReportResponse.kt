/*
 * Top-level report reply holding a required code and message, along with report data that may be
 * null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportResponse(
  @Json(name = "code") val resultCode: String,
  @Json(name = "message") val message: ReportMessage,
  @Json(name = "data") val data: ReportData?
)
