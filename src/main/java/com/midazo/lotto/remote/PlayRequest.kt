/*
 * Carries the fields of a play request, serialized under snake_case JSON keys, with all six
 * required and non-null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PlayRequest(
	@Json(name = "set_result_id") val setID: String,
	@Json(name = "user_id") val userId: String,
	@Json(name = "no") val no: String,
	@Json(name = "date") val date: String,
	@Json(name = "cast") val cast: Double,
	@Json(name = "amount") val amount: Int
)
