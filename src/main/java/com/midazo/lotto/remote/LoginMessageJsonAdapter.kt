/*
 * Reads and writes LoginMessage JSON, where the description field travels under the key
 * descriptions. Both keys are required. An explicit null throws at once through
 * Util.unexpectedNull, and a key that never appears throws through Util.missingProperty after the
 * object ends. One String adapter serves both fields.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "unchecked", "DEPRECATION", "UNCHECKED_CAST", "UnusedImport", "RemoveExplicitTypeArguments")
class LoginMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LoginMessage>() {
    /**
     * selectName returns 0 for code and 1 for descriptions, which matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "descriptions")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(34) { 
      append("GeneratedJsonAdapter(").append("LoginMessage").append(')') 
    }

    override fun fromJson(reader: JsonReader): LoginMessage {
      var code: String? = null
      var description: String? = null
      reader.beginObject()
      while (reader.hasNext()) { 
        when (reader.selectName(options)) {
          0 -> {
            code = stringAdapter.fromJson(reader)
            // For example, {"code":null} fails here, naming property code and JSON key code.
            if (code == null) {
              throw Util.unexpectedNull("code", "code", reader)
            }
          }
          1 -> {
            description = stringAdapter.fromJson(reader)
            if (description == null) {
              throw Util.unexpectedNull("description", "descriptions", reader)
            }
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // For example, {"code":"E1"} passes the loop but lacks descriptions, so this throws
      // missingProperty for description.
      return LoginMessage(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          description = description ?: throw Util.missingProperty("description", "descriptions", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value: LoginMessage?) {
      if (value == null) { 
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("code")
      stringAdapter.toJson(writer, value.code)
      // Writing the key as descriptions, not description, lets the output be read back by
      // fromJson.
      writer.name("descriptions")
      stringAdapter.toJson(writer, value.description)
      writer.endObject()
    }
}
