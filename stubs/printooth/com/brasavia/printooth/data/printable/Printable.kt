package com.brasavia.printooth.data.printable

/** Something the printer can print: the bytes sent to it. */
interface Printable {
    fun getPrintableByteArray(): ByteArray
}
