/*
 * Maps User to and from a JSON object with the keys "_id", "user_name", "account_balances" and
 * "roles". fromJson accepts these keys in any order. It dispatches on each key's index in options,
 * stores values in nullable locals and builds User only after the object closes. All four keys are
 * required and none may be null. One stringAdapter serves all three String fields, and toJson
 * writes the keys in the order listed above.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * The index of each name here is the branch number in fromJson's when: 0 id, 1 userName, 2
   * accountBalances, 3 roles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "user_name",
      "account_balances", "roles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Asks Moshi for the adapter of the primitive double type, since accountBalances is a non-null
   * Double.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "accountBalances")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')') }

  override fun fromJson(reader: JsonReader): User {
      var id: String? = null
      var userName: String? = null
      // This local is nullable only to mark a key not yet seen, so a balance of 0.0 still counts
      // as present.
      var accountBalances: Double? = null
      var roles: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
              }
              1 -> {
                  userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                      "user_name", reader)
              }
              2 -> {
                  accountBalances = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountBalances",
                      "account_balances", reader)
              }
              3 -> {
                  roles = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roles", "roles",
                      reader)
              }
              else -> {
                  // Unknown keys are consumed along with their values, so extra server fields do
                  // not break parsing.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      // Missing keys are reported only after the whole object is consumed. For example, JSON
      // lacking "roles" fails below with missingProperty("roles", "roles").
      reader.endObject()
      return User(
          id = id ?: throw Util.missingProperty("id", "_id", reader),
          userName = userName ?: throw Util.missingProperty("userName", "user_name", reader),
          accountBalances = accountBalances ?: throw Util.missingProperty("accountBalances",
              "account_balances", reader),
          roles = roles ?: throw Util.missingProperty("roles", "roles", reader)
      )
  }

  /**
   * A null value throws; to emit JSON null, the adapter has to be wrapped with nullSafe, as the
   * message says.
   */
  override fun toJson(writer: JsonWriter, value: User?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("_id")
      stringAdapter.toJson(writer, value.id)
      writer.name("user_name")
      stringAdapter.toJson(writer, value.userName)
      writer.name("account_balances")
      doubleAdapter.toJson(writer, value.accountBalances)
      writer.name("roles")
      stringAdapter.toJson(writer, value.roles)
      writer.endObject()
  }
}
