/*
 * Holds a result's "no" and "total_ramdom" values, both as required strings.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OldResult(@Json(name = "no") var no: String,
    @Json(name = "total_ramdom") val totalValue: String)
