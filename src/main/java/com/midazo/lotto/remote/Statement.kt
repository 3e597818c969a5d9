package com.midazo.lotto.remote

import com.ralnerix.lib.adapter.BaseListItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One statement row: note is "Widthraw", "Deposite" or "Loto"; amount_win is the win (positive)
 * or loss (negative) of a settled "Loto" row and absent otherwise.
 */
@JsonClass(generateAdapter = true)
data class Statement(
    @Json(name = "_id") val id: String,
    @Json(name = "date") val date: String,
    @Json(name = "note") val note: String,
    @Json(name = "amount") val amount: Double?,
    @Json(name = "amount_win") val amount_win: Double?
) : BaseListItem() {
    override fun getUnique(): String {
        return id
    }
}
