/*
 * Converts Statement to and from a JSON object keyed _id, date, note, amount and amount_win.
 * fromJson gathers the values in any key order into locals and builds the Statement after
 * endObject, throwing if _id, date or note is null or missing. toJson writes the keys back in the
 * order of options. One string adapter serves the three text fields, and one boxed-Double adapter
 * serves both amounts.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatementJsonAdapter(moshi: Moshi) : JsonAdapter<Statement>() {
  /**
   * Each index here selects the branch of the same number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "date", "note", "amount", "amount_win")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * javaObjectType asks for java.lang.Double rather than the primitive, so a JSON null comes back
   * as null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "amount")

  /**
   * 31 is the exact label length: 21 for the prefix, 9 for Statement and 1 for the bracket.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Statement").append(')') }

  override fun fromJson(reader: JsonReader): Statement {
    var id: String? = null
    var date: String? = null
    var note: String? = null
    var amount: Double? = null
    var amount_win: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key given twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "_id", reader)
        1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)
        2 -> note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note",
            "note", reader)
        // amount and amount_win never fail on null or absence; a row that has neither leaves both
        // null.
        3 -> amount = nullableDoubleAdapter.fromJson(reader)
        4 -> amount_win = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Statement(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        note = note ?: throw Util.missingProperty("note", "note", reader),
        amount = amount,
        amount_win = amount_win
    )
  }

  override fun toJson(writer: JsonWriter, value: Statement?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("note")
    stringAdapter.toJson(writer, value.note)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value.amount)
    writer.name("amount_win")
    nullableDoubleAdapter.toJson(writer, value.amount_win)
    writer.endObject()
  }
}
