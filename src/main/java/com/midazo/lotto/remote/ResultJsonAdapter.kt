/*
 * Converts between JSON objects and Result values with Moshi, mapping twelve string-valued JSON
 * keys onto Result's properties. fromJson matches each key by its position in options, keeps each
 * value in a nullable local and builds Result only after the closing brace, so key order in the
 * input does not matter. A known key holding JSON null, or a key that never appears, throws an
 * error naming both the property and the JSON key, while unknown keys are skipped. toJson writes
 * all twelve keys back in one fixed order.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
  /**
   * selectName returns a name's position in this list, and that index picks the branch in
   * fromJson, so reordering or inserting names means renumbering those branches; toJson must write
   * the same key strings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "date", "no",
      "total_ramdom", "set_result_id", "color", "type_of_betting", "category",
      "set_result_id_range", "color_range", "type_of_betting_range", "category_range")

  /**
   * This one String adapter reads and writes all twelve fields, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The capacity 28 is exactly 21 + 6 + 1 characters of the three appended pieces, so the builder
   * never has to grow.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(")
      append("Result")
      append(')')
  }

  override fun fromJson(reader: JsonReader): Result {
    var id: String? = null
    var date: String? = null
    var no: String? = null
    var totalValue: String? = null
    var smallBigSetId: String? = null
    var colorSmallOrBig: String? = null
    var resultSmallOrBig: String? = null
    var categorySmallOrBig: String? = null
    var rangeSetId: String? = null
    var colorRange: String? = null
    var resultRange: String? = null
    var categoryRange: String? = null
    reader.beginObject()
    // Each pass consumes one name and its value, and the loop ends at the object's closing brace.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here at once, whereas a key that is absent is only
        // caught after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
            reader)
        1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)
        2 -> no = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("no", "no",
            reader)
        // The key is matched exactly as spelled in options, so any other spelling goes to the skip
        // branch and later fails as a missing totalValue.
        3 -> totalValue = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalValue", "total_ramdom", reader)
        4 -> smallBigSetId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("smallBigSetId", "set_result_id", reader)
        5 -> colorSmallOrBig = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("colorSmallOrBig", "color", reader)
        6 -> resultSmallOrBig = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resultSmallOrBig", "type_of_betting", reader)
        7 -> categorySmallOrBig = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categorySmallOrBig", "category", reader)
        8 -> rangeSetId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rangeSetId", "set_result_id_range", reader)
        9 -> colorRange = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("colorRange", "color_range", reader)
        10 -> resultRange = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resultRange", "type_of_betting_range", reader)
        11 -> categoryRange = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryRange", "category_range", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next name; without it
          // the next selectName would land on a value.
          reader.skipValue()
        }
      }
    }
    // endObject must run before the missing checks so the reader has consumed the whole object.
    reader.endObject()
    // Nulls were already rejected in the loop, so a null here means the key never appeared; for
    // input {"_id":"1"} id passes and date throws missingProperty, because the arguments are
    // checked in this order.
    return Result(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        no = no ?: throw Util.missingProperty("no", "no", reader),
        totalValue = totalValue ?: throw Util.missingProperty("totalValue", "total_ramdom",
            reader),
        smallBigSetId = smallBigSetId ?: throw Util.missingProperty("smallBigSetId",
            "set_result_id", reader),
        colorSmallOrBig = colorSmallOrBig ?: throw Util.missingProperty("colorSmallOrBig",
            "color", reader),
        resultSmallOrBig = resultSmallOrBig ?: throw Util.missingProperty("resultSmallOrBig",
            "type_of_betting", reader),
        categorySmallOrBig = categorySmallOrBig ?: throw
            Util.missingProperty("categorySmallOrBig", "category", reader),
        rangeSetId = rangeSetId ?: throw Util.missingProperty("rangeSetId", "set_result_id_range", reader),
        colorRange = colorRange ?: throw Util.missingProperty("colorRange", "color_range",
            reader),
        resultRange = resultRange ?: throw Util.missingProperty("resultRange",
            "type_of_betting_range", reader),
        categoryRange = categoryRange ?: throw Util.missingProperty("categoryRange",
            "category_range", reader)
    )
  }

  /**
   * A null Result is refused rather than written as JSON null; a nullSafe wrapper is needed to
   * write nulls.
   */
  override fun toJson(writer: JsonWriter, value: Result?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is non-null, so all twelve keys are always written, in the same order as
    // options.
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("no")
    stringAdapter.toJson(writer, value.no)
    writer.name("total_ramdom")
    stringAdapter.toJson(writer, value.totalValue)
    writer.name("set_result_id")
    stringAdapter.toJson(writer, value.smallBigSetId)
    writer.name("color")
    stringAdapter.toJson(writer, value.colorSmallOrBig)
    writer.name("type_of_betting")
    stringAdapter.toJson(writer, value.resultSmallOrBig)
    writer.name("category")
    stringAdapter.toJson(writer, value.categorySmallOrBig)
    writer.name("set_result_id_range")
    stringAdapter.toJson(writer, value.rangeSetId)
    writer.name("color_range")
    stringAdapter.toJson(writer, value.colorRange)
    writer.name("type_of_betting_range")
    stringAdapter.toJson(writer, value.resultRange)
    writer.name("category_range")
    stringAdapter.toJson(writer, value.categoryRange)
    writer.endObject()
  }
}
