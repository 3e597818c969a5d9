/*
 * Converts ResultResponse to and from a JSON object whose keys are code, message and data.
 * fromJson reads the keys in any order into locals and requires code and message, while data may
 * be null or absent. toJson writes the three keys in that order. Message and data go to adapters
 * that the Moshi instance supplies for ResultMessage and ResultData.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResultResponse>() {
  /**
   * Each index here selects the branch of the same number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resultCode")

  /**
   * If this adapter yields null for the message value, fromJson throws an unexpected-null error
   * for message.
   */
  private val resultMessageAdapter: JsonAdapter<ResultMessage> = moshi.adapter(ResultMessage::class.java, emptySet(),
      "message")

  private val nullableResultDataAdapter: JsonAdapter<ResultData?> = moshi.adapter(ResultData::class.java, emptySet(),
      "data")

  /**
   * 36 is the label's exact length: 21 for the prefix, 14 for ResultResponse and 1 for the
   * bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ResultResponse").append(')') }

  override fun fromJson(reader: JsonReader): ResultResponse {
    var resultCode: String? = null
    var message: ResultMessage? = null
    var data: ResultData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
            "code", reader)
        1 -> message = resultMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // Example: {"code":"200","message":{...}} with no data key yields a ResultResponse whose
        // data is null.
        2 -> data = nullableResultDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResultResponse(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: ResultResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.resultCode)
    writer.name("message")
    resultMessageAdapter.toJson(writer, value.message)
    writer.name("data")
    nullableResultDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
