/*
 * Converts PlayData to and from a JSON object with the keys "list5LotoBetting" and
 * "accountBalances", which map onto the myBetting and accountBalance properties. fromJson reads
 * the keys in any order, matches each one against the options table, and passes its value to the
 * list adapter or the Double adapter taken from the supplied Moshi. toJson writes both keys in
 * that fixed order. The balance must be present and non-null, but the betting list may be null or
 * absent.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlayDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlayData>() {
    /**
     * The positions here are the indices that selectName returns, so 0 must stay the list and 1
     * the balance to match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list5LotoBetting", "accountBalances")

    private val nullableListOfMyBettingAdapter: JsonAdapter<List<MyBetting>?> = moshi.adapter(Types.newParameterizedType(List::class.java, MyBetting::class.java), emptySet(), "myBetting")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "accountBalance")

    override fun toString(): String = buildString(30) {
 append("GeneratedJsonAdapter(").append("PlayData").append(')') }

    override fun fromJson(reader: JsonReader): PlayData {
        var myBetting: List<MyBetting>? = null
        var accountBalance: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    myBetting = nullableListOfMyBettingAdapter.fromJson(reader)
                }
                1 -> {
                    accountBalance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountBalance", "accountBalances", reader)
                }
                -1 -> {
                    // Both the name and the value of an unrecognised key are skipped, so the
                    // reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayData(
            myBetting = myBetting,
            accountBalance = accountBalance ?: throw Util.missingProperty("accountBalance", "accountBalances", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list5LotoBetting")
        nullableListOfMyBettingAdapter.toJson(writer, value.myBetting)
        writer.name("accountBalances")
        doubleAdapter.toJson(writer, value.accountBalance)
        writer.endObject()
    }
}
