/*
 * Converts ResultMessage to and from JSON objects with the string keys "code" and "descriptions".
 * fromJson gathers both values in any order and skips unknown keys. It throws if either key holds
 * null or never appears, while toJson writes both keys in a fixed order.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ResultMessage>() {
  /**
   * Index 0 and 1 here select the matching branches in fromJson, so the two lists must stay in
   * step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "descriptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * 35 is 21 + 13 + 1, the lengths of the three appended pieces.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("ResultMessage")
      append(')')
  }

  override fun fromJson(reader: JsonReader): ResultMessage {
    var code: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "descriptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"code":"0"} code passes, but description is still null, so missingProperty is thrown
    // for "descriptions".
    return ResultMessage(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        description = description ?: throw Util.missingProperty("description",
            "descriptions", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, unless the adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: ResultMessage?) {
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
