/*
 * Maps the same JSON keys as Win into a separate Moshi data class that serves as a list item
 * identified by its "_id". Every field is a string, and only win_lose and amount_win are nullable.
 */
package com.midazo.lotto.remote

import com.ralnerix.lib.adapter.BaseListItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generated adapters, a missing or null value for any non-nullable field makes parsing fail
 * instead of falling back to a default.
 */
@JsonClass(generateAdapter = true)
data class WinLost(
    @Json(name="_id") var id: String,
    @Json(name = "date") val date: String,
    @Json(name = "filter_date") var filterDate: String,
    @Json(name = "no") val no: String,
    @Json(name = "user_name") val userName: String,
    @Json(name = "bank_account") val bankAccount: String,
    @Json(name = "total_ramdom") val totalRandom: String,
    @Json(name = "type_of_betting") val typeOfBetting: String,
    @Json(name = "color") val color: String,
    @Json(name = "amount") val amount: String,
    @Json(name = "cast") val cast: String,
    @Json(name = "win_lose") val win_lose: String?,
    @Json(name = "amount_win") val amount_win: String?
) : BaseListItem() {
    override fun getUnique(): String {
        return id
    }
}
