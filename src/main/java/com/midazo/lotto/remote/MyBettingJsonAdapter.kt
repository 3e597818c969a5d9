/*
 * Reads and writes MyBetting as a JSON object with the keys "_id" and "data". fromJson collects
 * both values in locals and skips any other key. It then requires "_id" and allows "data" to be
 * missing or null. toJson always writes both keys, "_id" first.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyBettingJsonAdapter(moshi: Moshi) : JsonAdapter<MyBetting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The parameterized List<ListItem> type sends each element through Moshi's ListItem adapter, not
   * a raw-list adapter.
   */
  private val nullableListOfListItemAdapter: JsonAdapter<List<ListItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ListItem::class.java), emptySet(),
      "data")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MyBetting").append(')') }

  override fun fromJson(reader: JsonReader): MyBetting {
    var id: String? = null
    var data: List<ListItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null "_id" throws here. A missing "_id" throws when the object is built after
        // endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> data = nullableListOfListItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"_id":"a1"} gives MyBetting(id = "a1", data = null).
    return MyBetting(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: MyBetting?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("data")
    nullableListOfListItemAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
