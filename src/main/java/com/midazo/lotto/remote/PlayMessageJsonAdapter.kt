/*
 * Converts PlayMessage to and from a JSON object with the keys "code" and "descriptions", where
 * the second key fills the description property. One String adapter from the supplied Moshi reads
 * and writes both values. fromJson accepts the keys in any order, skips unknown ones, and throws
 * if either value is null or missing, so only complete messages are built.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PlayMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "descriptions")

    /**
     * This one adapter is shared by both String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String = buildString(33) {
 append("GeneratedJsonAdapter(").append("PlayMessage").append(')') }

    override fun fromJson(reader: JsonReader): PlayMessage {
        var code: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    // A JSON null fails here and the error names both "description" and the key
                    // "descriptions"; an absent key is caught only after the loop.
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "descriptions", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run with code first, so an object that is missing both keys reports only
        // code.
        return PlayMessage(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            description = description ?: throw Util.missingProperty("description", "descriptions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("descriptions")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
