// Part of the Printooth stand-in (see Printooth.kt): only what the app calls.
package com.brasavia.printooth.data.printable

/** One line of text, sent as UTF-8 and ended with a line feed. */
class TextPrintable private constructor(private val text: String) : Printable {
    override fun getPrintableByteArray() = "$text\n".toByteArray(Charsets.UTF_8)

    class Builder {
        private var text = ""

        fun setText(text: String) = apply { this.text = text }

        fun build() = TextPrintable(text)
    }
}
