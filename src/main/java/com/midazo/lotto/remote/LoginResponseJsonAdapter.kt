/*
 * Reads and writes LoginResponse JSON with Moshi, passing each field to a child adapter taken from
 * the Moshi instance at construction. fromJson walks the object once, matching keys against a
 * fixed option table and skipping unknown keys. It then checks that code and message were seen,
 * while data may be missing or null. toJson writes all three keys in a fixed order and rejects a
 * null value.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginResponse>() {
  /**
   * Index order here must match the when branches in fromJson: code is 0, message 1, data 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resultCode")

  private val loginMessageAdapter: JsonAdapter<LoginMessage> =
      moshi.adapter(LoginMessage::class.java, emptySet(), "message")

  private val nullableLoginDataAdapter: JsonAdapter<LoginData?> =
      moshi.adapter(LoginData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoginResponse {
    var resultCode: String? = null
    var message: LoginMessage? = null
    var data: LoginData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resultCode", "code", reader)
        1 -> message = loginMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        // No null check here, so a JSON null and an absent data key both leave the property null.
        2 -> data = nullableLoginDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen with a null value has already thrown above; a key never seen throws here instead.
    return LoginResponse(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.resultCode)
    writer.name("message")
    loginMessageAdapter.toJson(writer, value.message)
    writer.name("data")
    nullableLoginDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
