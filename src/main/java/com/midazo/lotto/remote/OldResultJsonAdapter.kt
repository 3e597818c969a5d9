/*
 * Reads and writes OldResult as a JSON object with the keys "no" and "total_ramdom". Both keys are
 * required and must be non-null, and unknown keys are skipped. Values are kept in locals until the
 * object closes, so the key order in the input does not matter.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OldResultJsonAdapter(moshi: Moshi) : JsonAdapter<OldResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("no", "total_ramdom")

  /**
   * One string adapter serves both fields, because both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "no")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OldResult").append(')') }

  override fun fromJson(reader: JsonReader): OldResult {
    var no: String? = null
    var totalValue: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> no = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("no", "no", reader)
        // The error names the Kotlin property totalValue together with the JSON key total_ramdom,
        // so failures point to both.
        1 -> totalValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalValue",
            "total_ramdom", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"no":"5"} reaches this point with totalValue still null and throws for
    // "total_ramdom".
    return OldResult(
        no = no ?: throw Util.missingProperty("no", "no", reader),
        totalValue = totalValue ?: throw Util.missingProperty("totalValue", "total_ramdom", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OldResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("no")
    stringAdapter.toJson(writer, value.no)
    writer.name("total_ramdom")
    stringAdapter.toJson(writer, value.totalValue)
    writer.endObject()
  }
}
