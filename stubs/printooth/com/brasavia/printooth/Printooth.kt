/*
 * Stand-in for the Printooth Bluetooth printing library, which no registry here serves: only the
 * members the app calls. It keeps the printer chosen in ScanningActivity and prints by sending
 * the printables' bytes to that device over Bluetooth (serial port profile). The printer itself
 * is a device and is not rebuilt.
 */
package com.brasavia.printooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.brasavia.printooth.data.printable.Printable
import java.util.UUID

object Printooth {
    private const val ADDRESS_KEY = "pairedPrinterAddress"
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    private fun preferences() = context.getSharedPreferences("printooth", Context.MODE_PRIVATE)

    fun setPrinter(address: String) {
        preferences().edit().putString(ADDRESS_KEY, address).apply()
    }

    fun hasPairedPrinter() = preferences().contains(ADDRESS_KEY)

    fun getPairedPrinter(): BluetoothDevice? {
        val address = preferences().getString(ADDRESS_KEY, null) ?: return null
        return context.getSystemService(BluetoothManager::class.java)?.adapter?.getRemoteDevice(address)
    }

    fun printer() = Printer()

    class Printer {
        /** Sends every printable to the paired printer, on a thread of its own. */
        fun print(printables: List<Printable>) {
            val device = getPairedPrinter() ?: return
            Thread {
                device.createRfcommSocketToServiceRecord(SERIAL_PORT).use { socket ->
                    socket.connect()
                    printables.forEach { socket.outputStream.write(it.getPrintableByteArray()) }
                    socket.outputStream.flush()
                }
            }.start()
        }
    }

    private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
}
