/*
 * Converts ListItem to and from a JSON object with Moshi. fromJson walks the object once and
 * stores each recognised key's value in a local, then builds the ListItem after endObject. toJson
 * writes the ten keys back in the order of options. Two adapters taken from the Moshi instance are
 * shared by all fields: one for the eight required text fields, one for the optional win_lose and
 * amount_win.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ListItemJsonAdapter(moshi: Moshi) : JsonAdapter<ListItem>() {
  /**
   * Each index here selects the branch of the same number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "_id", "set_result_id", "type_of_betting", "category", "user_id", "date", "amount", "cast",
      "win_lose", "amount_win")

  /**
   * This adapter serves every required text field, not only id; the last argument only labels
   * errors raised while looking the adapter up. Moshi's string reading also accepts a JSON number
   * and keeps its text, so an amount of 50 arrives as "50".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "win_lose")

  /**
   * The capacity 30 is the label's exact length: 21 for the prefix, 8 for ListItem and 1 for the
   * bracket.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ListItem").append(')') }

  override fun fromJson(reader: JsonReader): ListItem {
    var id: String? = null
    var setId: String? = null
    var typeOfBetting: String? = null
    var category: String? = null
    var user_id: String? = null
    var date: String? = null
    var amount: String? = null
    var cast: String? = null
    var win_lose: String? = null
    var amount_win: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order, and a repeated key overwrites the earlier value. selectName
      // leaves an unmatched name unread, which is why the -1 branch consumes it before the value.
      when (reader.selectName(options)) {
        // A required key holding null fails here at once, naming both the property and the JSON
        // key; a missing key fails only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "_id", reader)
        1 -> setId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setId",
            "set_result_id", reader)
        2 -> typeOfBetting = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeOfBetting",
            "type_of_betting", reader)
        3 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        4 -> user_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id",
            "user_id", reader)
        5 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)
        6 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        7 -> cast = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cast",
            "cast", reader)
        // Null and absent both leave win_lose null, so the two cases cannot be told apart
        // afterwards.
        8 -> win_lose = nullableStringAdapter.fromJson(reader)
        9 -> amount_win = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object without "cast" reaches this point with cast still null and throws a
    // missing-property error, even though every other key was read.
    return ListItem(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        setId = setId ?: throw Util.missingProperty("setId", "set_result_id", reader),
        typeOfBetting = typeOfBetting ?: throw Util.missingProperty("typeOfBetting", "type_of_betting", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        cast = cast ?: throw Util.missingProperty("cast", "cast", reader),
        win_lose = win_lose,
        amount_win = amount_win
    )
  }

  override fun toJson(writer: JsonWriter, value: ListItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("set_result_id")
    stringAdapter.toJson(writer, value.setId)
    writer.name("type_of_betting")
    stringAdapter.toJson(writer, value.typeOfBetting)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.name("user_id")
    stringAdapter.toJson(writer, value.user_id)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("amount")
    stringAdapter.toJson(writer, value.amount)
    writer.name("cast")
    stringAdapter.toJson(writer, value.cast)
    writer.name("win_lose")
    // With a writer that does not serialize nulls, a null win_lose drops its pending name too, so
    // the key is left out.
    nullableStringAdapter.toJson(writer, value.win_lose)
    writer.name("amount_win")
    nullableStringAdapter.toJson(writer, value.amount_win)
    writer.endObject()
  }
}
