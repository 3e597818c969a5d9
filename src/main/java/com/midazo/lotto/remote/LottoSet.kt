/*
 * Holds one betting set decoded from JSON; all eight fields are required, the id comes from the
 * _id key and is the only mutable property.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LottoSet(
    @Json(name = "_id") var id: String,
    @Json(name = "type_of_betting") val typeOfBetting: String,
    @Json(name = "start_number") val startNumber: Int,
    @Json(name = "end_number") val endNumber: Int,
    @Json(name = "payment") val payment: Double,
    @Json(name = "category") val category: String,
    @Json(name = "type") val type: String,
    @Json(name = "color") val color: String
)
