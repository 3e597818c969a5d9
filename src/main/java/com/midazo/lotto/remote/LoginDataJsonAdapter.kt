/*
 * Converts LoginData to and from JSON in the shape Moshi's code generator produces. fromJson
 * matches each key against the options table by index, hands its value to a nested adapter, and
 * builds LoginData only after the object closes. toJson writes both keys in a fixed order, even
 * when their values are null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoginData>() {
    /**
     * Index 0 is user and index 1 is token, and the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "token")
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "user")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(31) { 
      append("GeneratedJsonAdapter(").append("LoginData").append(')') 
    }

    /**
     * Both fields start null and stay null when their keys are absent, so {} yields
     * LoginData(null, null) with no error.
     */
    override fun fromJson(reader: JsonReader): LoginData {
      var user: User? = null
      var token: String? = null
      reader.beginObject()
      while (reader.hasNext()) { 
        when (reader.selectName(options)) {
          0 -> user = nullableUserAdapter.fromJson(reader)
          1 -> token = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The skipped value may be a nested object or array, and skipValue consumes all of it,
            // which keeps the reader on the next key.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return LoginData(
          user = user,
          token = token
      )
    }

    override fun toJson(writer: JsonWriter, value: LoginData?) {
      if (value == null) { 
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("user")
      nullableUserAdapter.toJson(writer, value.user)
      writer.name("token")
      nullableStringAdapter.toJson(writer, value.token)
      writer.endObject()
    }
}
