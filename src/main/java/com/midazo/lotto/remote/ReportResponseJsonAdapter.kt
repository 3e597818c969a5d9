/*
 * Converts between a JSON object with the keys "code", "message" and "data" and a ReportResponse,
 * with "code" mapped onto resultCode. The constructor gets one delegate adapter each for String,
 * ReportMessage and ReportData from Moshi, and both fromJson and toJson pass every field through
 * them. Reading requires code and message to be present and non-null, while data may be absent or
 * null. Writing emits all three keys in a fixed order.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReportResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportResponse>() {
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ReportResponse").append(')')
        }

    /**
     * The order of the keys sets the index that selectName returns (code 0, message 1, data 2),
     * and the when branches in fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                "resultCode")

    private val reportMessageAdapter: JsonAdapter<ReportMessage> =
                moshi.adapter(ReportMessage::class.java, emptySet(), "message")

    private val nullableReportDataAdapter: JsonAdapter<ReportData?> =
                moshi.adapter(ReportData::class.java, emptySet(), "data")

    public override fun fromJson(reader: JsonReader): ReportResponse {
        // Each local stays null until its key is read, so a null local after the loop means that
        // key never appeared; if a key repeats, the last value wins.
        var resultCode: String? = null
        var message: ReportMessage? = null
        var data: ReportData? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for "code" fails here, and the error names both the
                // property and the JSON key.
                0 -> resultCode = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resultCode", "code", reader)
                1 -> message = this.reportMessageAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("message", "message", reader)
                // An explicit null and a missing "data" key both leave data null, so neither is an
                // error.
                2 -> data = this.nullableReportDataAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed as a name and value pair, which keeps the reader
                    // on the next key instead of rejecting the input.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // If a required key never appeared, missingProperty is thrown, so {"code":"0"} fails on
        // message.
        return ReportResponse(
            resultCode = resultCode ?: throw Util.missingProperty("resultCode",
                        "code", reader),
            message = message ?: throw Util.missingProperty("message", "message",
                        reader),
            data = data
        )
    }

    public override fun toJson(writer: JsonWriter, value: ReportResponse?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        this.stringAdapter.toJson(writer, value.resultCode)
        writer.name("message")
        this.reportMessageAdapter.toJson(writer, value.message)
        // The nullable adapter lets a null data value reach the writer instead of failing.
        writer.name("data")
        this.nullableReportDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
