package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds a required code and description, with the description read from the JSON key
 * "descriptions".
 */
@JsonClass(generateAdapter = true) data class ReportMessage(@Json(name = "code") val code: String,
    @Json(name = "descriptions") val description: String)
