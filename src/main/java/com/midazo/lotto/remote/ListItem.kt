/*
 * Models one betting record from the server, mapped from snake_case JSON keys by Moshi's generated
 * adapter, and usable as a list item keyed by its id.
 */
package com.midazo.lotto.remote

import com.ralnerix.lib.adapter.BaseListItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only win_lose and amount_win are nullable, so a record lacking any other field fails to parse.
 */
@JsonClass(generateAdapter = true)
data class ListItem(
    @Json(name = "_id") var id: String,
    @Json(name = "set_result_id") var setId: String,
    @Json(name = "type_of_betting") val typeOfBetting: String,
    @Json(name = "category") val category: String,
    @Json(name = "user_id") val user_id: String,
    @Json(name = "date") val date: String,
    @Json(name = "amount") val amount: String,
    @Json(name = "cast") val cast: String,
    @Json(name = "win_lose") val win_lose: String?,
    @Json(name = "amount_win") val amount_win: String?,
) : BaseListItem() {
    /**
     * Returns the server's _id as this item's unique key.
     */
    override fun getUnique(): String {
        return this.id
    }
}
