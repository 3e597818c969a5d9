// Part of the Printooth stand-in (see Printooth.kt): only what the app calls.
package com.brasavia.printooth.data.printable

/** Something the printer can print: the bytes sent to it. */
interface Printable {
    fun getPrintableByteArray(): ByteArray
}
