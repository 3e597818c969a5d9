/*
 * Holds three report lists, each read from its own JSON key, and any of them may be null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportData(
  @Json(name = "objLotoBettingWin") val winList: List<Win>?,
  @Json(name = "objLotoBettingWinLose") val winLostLst: List<WinLost>?,
  @Json(name = "objGroupStatement") val statementList: List<Statement>?
)
