/*
 * Reads and writes ReportData as a JSON object with three list keys, each handled by a list
 * adapter that Moshi builds for the element type. Every field is optional, so fromJson never
 * throws for a missing or null key; that slot simply stays null. Keys are accepted in any order
 * and unknown ones are skipped, while toJson always emits all three keys in the same order.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReportDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("objLotoBettingWin",
      "objLotoBettingWinLose", "objGroupStatement")

  /**
   * A parameterized List type is needed so Moshi decodes each element as Win, because
   * List::class.java alone carries no element type.
   */
  private val nullableListOfWinAdapter: JsonAdapter<List<Win>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Win::class.java), emptySet(),
      "winList")

  private val nullableListOfWinLostAdapter: JsonAdapter<List<WinLost>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WinLost::class.java), emptySet(),
      "winLostLst")

  private val nullableListOfStatementAdapter: JsonAdapter<List<Statement>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Statement::class.java),
      emptySet(), "statementList")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ReportData").append(')') }

  override fun fromJson(reader: JsonReader): ReportData {
    var winList: List<Win>? = null
    var winLostLst: List<WinLost>? = null
    var statementList: List<Statement>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The index of each branch follows the order of names in options.
      when (reader.selectName(options)) {
        0 -> winList = nullableListOfWinAdapter.fromJson(reader)
        1 -> winLostLst = nullableListOfWinLostAdapter.fromJson(reader)
        2 -> statementList = nullableListOfStatementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value after the name keeps the reader aligned for the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"objGroupStatement":[]} gives winList null, winLostLst null and an empty
    // statementList.
    return ReportData(
        winList = winList,
        winLostLst = winLostLst,
        statementList = statementList
    )
  }

  override fun toJson(writer: JsonWriter, value: ReportData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objLotoBettingWin")
    nullableListOfWinAdapter.toJson(writer, value.winList)
    writer.name("objLotoBettingWinLose")
    nullableListOfWinLostAdapter.toJson(writer, value.winLostLst)
    writer.name("objGroupStatement")
    nullableListOfStatementAdapter.toJson(writer, value.statementList)
    writer.endObject()
  }
}
