/*
 * Wraps the list of Result records found under "object"; the list may be null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultData(
    @Json(name = "object") val resultList: List<Result>?,
)
