/*
 * Converts between a JSON object holding a single "object" key and a ResultData. The list itself
 * is handled by a List<Result> adapter that Moshi supplies once, at construction. Reading skips
 * every other key and leaves the list null when "object" is absent or null.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResultData>() {
    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ResultData").append(')')
        }

    /**
     * With one option, selectName returns 0 for "object" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("object")

    /**
     * The parameterized List<Result> type makes Moshi return a collection adapter that decodes
     * each array element with Result's adapter.
     */
    private val nullableListOfResultAdapter: JsonAdapter<List<Result>?> =
                moshi.adapter(Types.newParameterizedType(List::class.java, Result::class.java),
                emptySet(), "resultList")

    public override fun fromJson(reader: JsonReader): ResultData {
        var resultList: List<Result>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> resultList = this.nullableListOfResultAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Nothing is required here, so {} decodes to ResultData(resultList = null).
        return ResultData(
            resultList = resultList
        )
    }

    public override fun toJson(writer: JsonWriter, value: ResultData?): Unit {
        // As in the other adapter, a null top-level value is rejected; the key "object" is always
        // written, even when the list is null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("object")
        this.nullableListOfResultAdapter.toJson(writer, value.resultList)
        writer.endObject()
    }
}
