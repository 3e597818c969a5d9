/*
 * Converts Win to and from a JSON object of thirteen keys. fromJson scans the keys in any order
 * and stores each value in the local chosen by its options index. After endObject it builds the
 * Win, which needs all eleven text keys from _id to cast, while win_lose and amount_win may be
 * null or absent. toJson writes all thirteen keys in options order. Every field is text, read
 * through one of two String adapters from the Moshi instance.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WinJsonAdapter(moshi: Moshi) : JsonAdapter<Win>() {
  /**
   * Each index here selects the branch of the same number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "_id", "date", "filter_date", "no", "user_name", "bank_account", "total_ramdom",
      "type_of_betting", "color", "amount", "cast", "win_lose", "amount_win")

  /**
   * Shared by all eleven required text fields; its "id" argument only labels lookup errors.
   * Numbers are accepted and kept as text, so an amount of 100 becomes "100".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "win_lose")

  /**
   * 25 is the exact label length: 21 for the prefix, 3 for Win and 1 for the bracket.
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Win").append(')') }

  override fun fromJson(reader: JsonReader): Win {
    var id: String? = null
    var date: String? = null
    var filterDate: String? = null
    var no: String? = null
    var userName: String? = null
    var bankAccount: String? = null
    var totalRandom: String? = null
    var typeOfBetting: String? = null
    var color: String? = null
    var amount: String? = null
    var cast: String? = null
    var win_lose: String? = null
    var amount_win: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index, or -1 without consuming an unknown name, which is
      // why that branch calls skipName before skipValue.
      when (reader.selectName(options)) {
        // A null in a required key fails immediately, and a repeated key overwrites whatever was
        // read before.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "_id", reader)
        1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)
        2 -> filterDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterDate",
            "filter_date", reader)
        3 -> no = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("no",
            "no", reader)
        4 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
            "user_name", reader)
        5 -> bankAccount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankAccount",
            "bank_account", reader)
        6 -> totalRandom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRandom",
            "total_ramdom", reader)
        7 -> typeOfBetting = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeOfBetting",
            "type_of_betting", reader)
        8 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
            "color", reader)
        9 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        10 -> cast = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cast",
            "cast", reader)
        // Null and absent both give null here.
        11 -> win_lose = nullableStringAdapter.fromJson(reader)
        12 -> amount_win = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"_id":"a"} alone passes the loop but throws a missing-property error for date, the
    // first required field still null.
    return Win(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        filterDate = filterDate ?: throw Util.missingProperty("filterDate", "filter_date", reader),
        no = no ?: throw Util.missingProperty("no", "no", reader),
        userName = userName ?: throw Util.missingProperty("userName", "user_name", reader),
        bankAccount = bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account", reader),
        totalRandom = totalRandom ?: throw Util.missingProperty("totalRandom", "total_ramdom", reader),
        typeOfBetting = typeOfBetting ?: throw Util.missingProperty("typeOfBetting", "type_of_betting", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        cast = cast ?: throw Util.missingProperty("cast", "cast", reader),
        win_lose = win_lose,
        amount_win = amount_win
    )
  }

  override fun toJson(writer: JsonWriter, value: Win?) {
    // Only non-null Win values are accepted; nullable ones need the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("filter_date")
    stringAdapter.toJson(writer, value.filterDate)
    writer.name("no")
    stringAdapter.toJson(writer, value.no)
    writer.name("user_name")
    stringAdapter.toJson(writer, value.userName)
    writer.name("bank_account")
    stringAdapter.toJson(writer, value.bankAccount)
    writer.name("total_ramdom")
    stringAdapter.toJson(writer, value.totalRandom)
    writer.name("type_of_betting")
    stringAdapter.toJson(writer, value.typeOfBetting)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("amount")
    stringAdapter.toJson(writer, value.amount)
    writer.name("cast")
    stringAdapter.toJson(writer, value.cast)
    writer.name("win_lose")
    // The name is written before the value. With a writer that does not serialize nulls, a null
    // win_lose drops that name along with the value.
    nullableStringAdapter.toJson(writer, value.win_lose)
    writer.name("amount_win")
    nullableStringAdapter.toJson(writer, value.amount_win)
    writer.endObject()
  }
}
