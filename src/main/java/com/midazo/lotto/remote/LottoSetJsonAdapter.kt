/*
 * Converts LottoSet to and from JSON with Moshi, sharing one child adapter per value type: a
 * string adapter for the five string fields, an int adapter for both numbers and a double adapter
 * for payment. fromJson fills local nullable slots in whatever key order the input uses and skips
 * unrecognised keys. It builds the object only after the closing brace is consumed. A field that
 * is JSON null fails at once, and a field never seen fails at construction. toJson writes all
 * eight keys in a fixed order.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LottoSetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LottoSet>() {
  /**
   * Positions here are the indices selectName returns, so the when in fromJson depends on this
   * order; reordering or inserting a name means renumbering its branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "type_of_betting",
      "start_number", "end_number", "payment", "category", "type", "color")

  /**
   * Reused for all five string properties, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "startNumber")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "payment")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LottoSet").append(')') }

  override fun fromJson(reader: JsonReader): LottoSet {
    var id: String? = null
    var typeOfBetting: String? = null
    var startNumber: Int? = null
    var endNumber: Int? = null
    var payment: Double? = null
    var category: String? = null
    var type: String? = null
    var color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> typeOfBetting = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeOfBetting", "type_of_betting", reader)
        2 -> startNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startNumber", "start_number", reader)
        3 -> endNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endNumber", "end_number", reader)
        4 -> payment = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payment", "payment", reader)
        5 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        7 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before construction so the reader is left positioned after this object for
    // the caller.
    reader.endObject()
    // Example: input lacking color passes the loop but throws missingProperty here, naming color
    // and its JSON key.
    return LottoSet(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        typeOfBetting = typeOfBetting ?: throw Util.missingProperty("typeOfBetting", "type_of_betting", reader),
        startNumber = startNumber ?: throw Util.missingProperty("startNumber", "start_number", reader),
        endNumber = endNumber ?: throw Util.missingProperty("endNumber", "end_number", reader),
        payment = payment ?: throw Util.missingProperty("payment", "payment", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader)
    )
  }

  /**
   * Null is refused; writing an optional LottoSet needs the nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value: LottoSet?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type_of_betting")
    stringAdapter.toJson(writer, value.typeOfBetting)
    writer.name("start_number")
    intAdapter.toJson(writer, value.startNumber)
    writer.name("end_number")
    intAdapter.toJson(writer, value.endNumber)
    writer.name("payment")
    doubleAdapter.toJson(writer, value.payment)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.endObject()
  }
}
