/*
 * Holds one result record read from JSON, where @Json binds each property to a differently named
 * key such as "_id" or "set_result_id". All twelve properties are non-null Strings with no
 * defaults, so with Moshi's Kotlin adapters a missing or null key fails decoding.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "_id") var id: String,
    @Json(name = "date") var date: String,
    @Json(name = "no") var no: String,
    @Json(name = "total_ramdom") var totalValue: String,
    @Json(name = "set_result_id") var smallBigSetId: String,
    @Json(name = "color") var colorSmallOrBig: String,
    @Json(name = "type_of_betting") val resultSmallOrBig: String,
    @Json(name = "category") var categorySmallOrBig: String,
    @Json(name = "set_result_id_range") var rangeSetId: String,
    @Json(name = "color_range") var colorRange: String,
    @Json(name = "type_of_betting_range") val resultRange: String,
    @Json(name = "category_range") var categoryRange: String
)
