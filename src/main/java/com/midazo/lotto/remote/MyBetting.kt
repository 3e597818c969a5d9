/*
 * Holds one betting entry: an "_id" string and an optional list of ListItem.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyBetting(
  @Json(name = "_id") var id: String,
  @Json(name = "data") val data: List<ListItem>?
)
