// Part of the Printooth stand-in (see Printooth.kt): only what the app calls.
package com.brasavia.printooth.ui

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.brasavia.printooth.Printooth

/**
 * Lists the bonded Bluetooth devices; the one tapped becomes the paired printer and the activity
 * ends with RESULT_OK.
 */
class ScanningActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = getSystemService(BluetoothManager::class.java)?.adapter
        val devices = adapter?.bondedDevices?.toList().orEmpty()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, devices.map { "${it.name}\n${it.address}" })
        list.setOnItemClickListener { _, _, position, _ ->
            Printooth.setPrinter(devices[position].address)
            setResult(RESULT_OK)
            finish()
        }
        setContentView(list)
    }
}
