/*
 * Converts PlayRequest to and from a flat JSON object with the keys set_result_id, user_id, no,
 * date, cast and amount. fromJson stores each value in a nullable local as its key appears, in any
 * order. It builds the request only after the object closes, once all six values are known to be
 * set. toJson writes the six keys in declaration order. Three adapters from the supplied Moshi
 * handle the values: String for the four text fields, Double for cast and Int for amount.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PlayRequest>() {
    /**
     * selectName returns a key's position in this list, so "cast" gives 4 and an unlisted key
     * gives -1; the when branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("set_result_id", "user_id", "no", "date", "cast", "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "setID")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "cast")

    /**
     * Moshi's Int adapter rejects JSON numbers that are not whole, so an amount of 2.5 fails while
     * it is being read.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

    override fun toString(): String = buildString(33) {
 append("GeneratedJsonAdapter(").append("PlayRequest").append(')') }

    override fun fromJson(reader: JsonReader): PlayRequest {
        var setID: String? = null
        var userId: String? = null
        var no: String? = null
        var date: String? = null
        var cast: Double? = null
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    setID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setID", "set_result_id", reader)
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                }
                2 -> {
                    no = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("no", "no", reader)
                }
                3 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                }
                4 -> {
                    cast = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cast", "cast", reader)
                }
                5 -> {
                    amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                -1 -> {
                    // Skipping both the name and the value means extra keys do not break parsing;
                    // for example, {"extra":1} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so an empty object {} throws for setID
        // first.
        return PlayRequest(
            setID = setID ?: throw Util.missingProperty("setID", "set_result_id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            no = no ?: throw Util.missingProperty("no", "no", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader),
            cast = cast ?: throw Util.missingProperty("cast", "cast", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("set_result_id")
        stringAdapter.toJson(writer, value.setID)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("no")
        stringAdapter.toJson(writer, value.no)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("cast")
        doubleAdapter.toJson(writer, value.cast)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
