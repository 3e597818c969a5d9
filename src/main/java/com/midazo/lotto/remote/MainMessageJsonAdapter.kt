/*
 * Reads and writes MainMessage as a JSON object with two required string keys, code and
 * descriptions. Both keys share one String adapter. Reading gathers values into nullable locals,
 * then fails if either value is JSON null or never appears.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MainMessageJsonAdapter(moshi: Moshi) : JsonAdapter<MainMessage>() {
    /**
     * The order fixes indexes 0 and 1, which fromJson matches in its when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "descriptions")

    /**
     * One String adapter serves both properties because they have the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "code")

    override fun toString(): String {
        // Capacity 33 equals the length of the result: 21 characters for the prefix, 11 for
        // MainMessage and 1 for the closing parenthesis.
        return StringBuilder(33)
                .append("GeneratedJsonAdapter(").append("MainMessage").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): MainMessage {
        var code: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "descriptions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"code":"0"} throws missingProperty for description here, while
        // {"code":null} has already thrown unexpectedNull inside the loop.
        return MainMessage(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                description = description ?: throw Util.missingProperty("description", "descriptions",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MainMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, in the same order that options lists them.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("descriptions")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
