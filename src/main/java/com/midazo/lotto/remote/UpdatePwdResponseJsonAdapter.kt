/*
 * Reads and writes UpdatePwdResponse as a JSON object with the keys "code" and "message". fromJson
 * walks the object once. It matches each key by its index in options and collects values into
 * nullable locals, skipping any other keys. The response is built only after endObject, so a key
 * that never appeared fails there. toJson writes both keys in a fixed order, code first.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePwdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePwdResponse>() {
  /**
   * The positions here, 0 for "code" and 1 for "message", are the branch numbers fromJson's when
   * matches on, so this order must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resultCode")

  private val loginMessageAdapter: JsonAdapter<LoginMessage> =
      moshi.adapter(LoginMessage::class.java, emptySet(), "message")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UpdatePwdResponse").append(')') }

  override fun fromJson(reader: JsonReader): UpdatePwdResponse {
      var resultCode: String? = null
      var message: LoginMessage? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  // An explicit JSON null fails at once with unexpectedNull rather than being
                  // treated as an absent key.
                  resultCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode", "code", reader)
              }
              1 -> {
                  message = loginMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                      "message", reader)
              }
              else -> {
                  // Unmatched keys are skipped together with their values, so the reader is left
                  // on the next name.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Each match overwrites its local, so if "code" appears twice the later value wins.
      return UpdatePwdResponse(
          resultCode = resultCode ?: throw Util.missingProperty("resultCode", "code", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader)
      )
  }

  /**
   * Passing null throws rather than writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: UpdatePwdResponse?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("code")
      stringAdapter.toJson(writer, value.resultCode)
      writer.name("message")
      loginMessageAdapter.toJson(writer, value.message)
      writer.endObject()
  }
}
