/*
 * Holds the betting list read from "list5LotoBetting" together with a required "accountBalances"
 * number.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayData(
  @Json(name = "list5LotoBetting") val myBetting: List<MyBetting>?,
  @Json(name = "accountBalances") val accountBalance: Double
)
