/*
 * Reads and writes ReportMessage as a JSON object with the keys "code" and "descriptions", using
 * one shared String adapter for both. fromJson rejects a literal null on either key as soon as it
 * is read, and a missing key only after the object closes. Unknown keys are skipped.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ReportMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "descriptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ReportMessage").append(')') }

  override fun fromJson(reader: JsonReader): ReportMessage {
    var code: String? = null
    var description: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        // The error names the Kotlin property description but the JSON key descriptions, so
        // messages show both spellings.
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "descriptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so an object such as {"code":"0"} throws here.
    return ReportMessage(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        description = description ?: throw Util.missingProperty("description", "descriptions",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReportMessage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("descriptions")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }
}
