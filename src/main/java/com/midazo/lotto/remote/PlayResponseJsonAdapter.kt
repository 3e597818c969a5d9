/*
 * Converts between PlayResponse values and JSON objects keyed "code", "message" and "data",
 * handing each field to an adapter that Moshi supplies at construction. fromJson reads the keys in
 * any order into local slots, skips unknown keys, and builds the object only after the closing
 * brace. Both code and message must be present and non-null, while data may be missing or null.
 * toJson writes the three keys in a fixed order.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlayResponse>() {
  /**
   * The positions here must match the when branches in fromJson, since selectName returns 0 for
   * "code", 1 for "message" and 2 for "data".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resultCode")

  private val playMessageAdapter: JsonAdapter<PlayMessage> =
      moshi.adapter(PlayMessage::class.java, emptySet(), "message")

  private val nullablePlayDataAdapter: JsonAdapter<PlayData?> =
      moshi.adapter(PlayData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PlayResponse").append(')') }

  override fun fromJson(reader: JsonReader): PlayResponse {
    var resultCode: String? = null
    var message: PlayMessage? = null
    var data: PlayData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal null throws here at once. A key that never appears is caught only after the
        // loop, by missingProperty.
        0 -> resultCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
            "code", reader)
        1 -> message = playMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        2 -> data = nullablePlayDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"message":{...}} with no "code" key throws missingProperty, naming property
    // resultCode and JSON key code.
    return PlayResponse(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: PlayResponse?) {
    // The field adapters are not wrapped for a null root object, so callers must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.resultCode)
    writer.name("message")
    playMessageAdapter.toJson(writer, value.message)
    writer.name("data")
    nullablePlayDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
