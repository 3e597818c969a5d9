/*
 * Holds a response payload: one required Double balance plus five nullable fields, each bound to
 * the JSON key named in its annotation.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainData(
    @Json(name = "accountBalances") val accountBalance: Double,
    @Json(name = "lotoSetResult") val lottoSet: List<LottoSet>?,
    @Json(name = "newResult") val nextNo: String?,
    @Json(name = "oldResult") val oldResult: OldResult?,
    @Json(name = "currentResult") val result: List<Result>?,
    @Json(name = "currentBetting") val myBetting: List<MyBetting>?
)
