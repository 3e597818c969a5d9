/*
 * Converts MainData to and from JSON with Moshi by handing each property to a per-type adapter
 * obtained once in the constructor. Reading walks the object's keys and matches each against a
 * fixed options table by index. It keeps values in local nullable variables and builds MainData
 * only after the whole object is consumed. Writing emits the six JSON keys in a fixed order, using
 * the same adapters in reverse.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MainDataJsonAdapter(moshi: Moshi) : JsonAdapter<MainData>() {
    /**
     * selectName returns a position in this list, so the order must match the when branches 0 to 5
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountBalances",
            "lotoSetResult", "newResult", "oldResult", "currentResult", "currentBetting")

    /**
     * A JSON null read through this adapter comes back as null, which fromJson turns into an error
     * for the required balance.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "accountBalance")

    /**
     * Lists are requested as a parameterized List<LottoSet> type so that elements decode as
     * LottoSet rather than generic maps.
     */
    private val nullableListOfLottoSetAdapter: JsonAdapter<List<LottoSet>?> =
            moshi.adapter<List<LottoSet>?>(Types.newParameterizedType(List::class.java,
            LottoSet::class.java), emptySet(), "lottoSet")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "nextNo")

    private val nullableOldResultAdapter: JsonAdapter<OldResult?> =
            moshi.adapter<OldResult?>(OldResult::class.java, emptySet(), "oldResult")

    private val nullableListOfResultAdapter: JsonAdapter<List<Result>?> =
            moshi.adapter<List<Result>?>(Types.newParameterizedType(List::class.java,
            Result::class.java), emptySet(), "result")

    private val nullableListOfMyBettingAdapter: JsonAdapter<List<MyBetting>?> =
            moshi.adapter<List<MyBetting>?>(Types.newParameterizedType(List::class.java,
            MyBetting::class.java), emptySet(), "myBetting")

    override fun toString(): String {
        // Capacity 30 equals the length of the result: 21 characters for the prefix, 8 for
        // MainData and 1 for the closing parenthesis.
        return StringBuilder(30)
                .append("GeneratedJsonAdapter(").append("MainData").append(')')
                .toString()
    }

    /**
     * Locals start as null so that an absent key can be told apart after the loop; a repeated key
     * simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): MainData {
        var accountBalance: Double? = null
        var lottoSet: List<LottoSet>? = null
        var nextNo: String? = null
        var oldResult: OldResult? = null
        var result: List<Result>? = null
        var myBetting: List<MyBetting>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the balance fails at once, and the error names both the Kotlin
                // property and the JSON key.
                0 -> accountBalance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountBalance",
                        "accountBalances", reader)
                // Optional fields accept a JSON null and keep it as null.
                1 -> lottoSet = nullableListOfLottoSetAdapter.fromJson(reader)
                2 -> nextNo = nullableStringAdapter.fromJson(reader)
                3 -> oldResult = nullableOldResultAdapter.fromJson(reader)
                4 -> result = nullableListOfResultAdapter.fromJson(reader)
                5 -> myBetting = nullableListOfMyBettingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any key not in options is dropped together with its value, so extra keys do
                    // not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // endObject after the loop leaves the reader just past this object for any enclosing
        // parse.
        reader.endObject()
        // The balance is the only key that must appear; every other absent key becomes null. For
        // example, {"newResult":"5"} throws missingProperty, while {"accountBalances":0.0} yields
        // a MainData with five nulls.
        return MainData(
                accountBalance = accountBalance ?: throw Util.missingProperty("accountBalance",
                        "accountBalances", reader),
                lottoSet = lottoSet,
                nextNo = nextNo,
                oldResult = oldResult,
                result = result,
                myBetting = myBetting
        )
    }

    override fun toJson(writer: JsonWriter, value: MainData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under their JSON names, not the Kotlin property names, so the output
        // reads back through fromJson.
        writer.beginObject()
        writer.name("accountBalances")
        doubleAdapter.toJson(writer, value.accountBalance)
        writer.name("lotoSetResult")
        nullableListOfLottoSetAdapter.toJson(writer, value.lottoSet)
        writer.name("newResult")
        nullableStringAdapter.toJson(writer, value.nextNo)
        writer.name("oldResult")
        nullableOldResultAdapter.toJson(writer, value.oldResult)
        writer.name("currentResult")
        nullableListOfResultAdapter.toJson(writer, value.result)
        writer.name("currentBetting")
        nullableListOfMyBettingAdapter.toJson(writer, value.myBetting)
        writer.endObject()
    }
}
