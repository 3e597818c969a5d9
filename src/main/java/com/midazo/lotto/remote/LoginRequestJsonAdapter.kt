/*
 * Converts LoginRequest, the body that login sends, to and from JSON with the keys user_name and
 * password. Keys are matched by index, unknown ones are skipped, and a null or absent field
 * throws. As a result, every parsed request holds both values.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "unchecked", "DEPRECATION", "UNCHECKED_CAST", "UnusedImport", "RemoveExplicitTypeArguments")
class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_name", "password")
    /**
     * A single non-null String adapter handles both the user_name and password fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(34) { 
      append("GeneratedJsonAdapter(").append("LoginRequest").append(')') 
    }

    override fun fromJson(reader: JsonReader): LoginRequest {
      var username: String? = null
      var password: String? = null
      reader.beginObject()
      while (reader.hasNext()) { 
        when (reader.selectName(options)) {
          0 -> {
            username = stringAdapter.fromJson(reader)
            // For example, {"user_name":null,"password":"x"} throws here, naming property username
            // and JSON key user_name.
            if (username == null) {
              throw Util.unexpectedNull("username", "user_name", reader)
            }
          }
          1 -> {
            password = stringAdapter.fromJson(reader)
            if (password == null) {
              throw Util.unexpectedNull("password", "password", reader)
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
      // A body holding only password reaches this point with username still null, so
      // missingProperty is thrown for username.
      return LoginRequest(
          username = username ?: throw Util.missingProperty("username", "user_name", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value: LoginRequest?) {
      if (value == null) { 
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // The Kotlin property username is written under user_name, the same key that fromJson
      // expects.
      writer.name("user_name")
      stringAdapter.toJson(writer, value.username)
      writer.name("password")
      stringAdapter.toJson(writer, value.password)
      writer.endObject()
    }
}
