/*
 * Reads and writes MainResponse as a JSON object with the keys "code", "message" and "data",
 * handing each value to an adapter taken from the Moshi instance. fromJson reads the keys once in
 * any order, keeps each value in a local and skips unknown keys. It builds the object only after
 * the closing brace, which is when absent required keys are detected. toJson writes all three keys
 * in a fixed order.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MainResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MainResponse>() {
  /**
   * Each key's position is the index that selectName returns: "code" is 0, "message" is 1 and
   * "data" is 2. Reordering these strings without changing the when branches would put values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resultCode")

  private val mainMessageAdapter: JsonAdapter<MainMessage> = moshi.adapter(MainMessage::class.java,
      emptySet(), "message")

  private val nullableMainDataAdapter: JsonAdapter<MainData?> = moshi.adapter(MainData::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MainResponse").append(')') }

  override fun fromJson(reader: JsonReader): MainResponse {
    var resultCode: String? = null
    var message: MainMessage? = null
    var data: MainData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "code" or "message" throws here at once. A key that never appears is
        // only reported after the loop.
        0 -> resultCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
            "code", reader)
        1 -> message = mainMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // A JSON null and an absent "data" key both leave data as null, so either is accepted.
        2 -> data = nullableMainDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins, since each branch overwrites its local.
    return MainResponse(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: MainResponse?) {
    // This adapter never writes a JSON null itself.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.resultCode)
    writer.name("message")
    mainMessageAdapter.toJson(writer, value.message)
    writer.name("data")
    nullableMainDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
