/*
 * Base activity that watches connectivity for its subclasses. onCreate registers a network
 * callback and checks the current network, and onDestroy unregisters it. Connectivity callbacks
 * arrive off the main thread, so onAvailable posts onNetworkConnected and the dialog dismissal to
 * the UI thread.
 */
package com.midazo.lotto.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

abstract class InternetActivity : AppCompatActivity() {
    var isConnected = false
    private val networkCallBack = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // isConnected starts false, so the first available network after creation triggers
            // onNetworkConnected even if it was already up. Later networks do nothing until a loss
            // clears the flag.
            if (!isConnected) {
                runOnUiThread {
                    onNetworkConnected()
                    dialogConnection?.dismiss()
                }
                isConnected = true
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Losing one network is ignored while active network info still exists. From API 23, a
            // null activeNetwork skips that check and goes straight to the loss handling.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M ||
                connectivityManager!!.activeNetwork != null
            ) {
                if (connectivityManager!!.activeNetworkInfo != null) {
                    return
                }
            }
            // While the activity is finishing, the loss is not handled and isConnected stays true.
            if (!isFinishing) {
                showDialogConnection()
                isConnected = false
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Log.d("===unavai", "unavai")
        }
    }
    var connectivityManager: ConnectivityManager? = null
    var dialogConnection: AlertDialog? = null

    abstract fun onNetworkConnected()
    fun showDialogConnection() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder().build()
        connectivityManager?.registerNetworkCallback(
            networkRequest,
            networkCallBack
        )
        // From API 23, a null activeNetwork counts as offline. On any API, a null
        // activeNetworkInfo also does.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (connectivityManager!!.activeNetwork == null) {
                showDialogConnection()
                return
            }
        }
        if (connectivityManager!!.activeNetworkInfo != null) {
            return
        }
        showDialogConnection()
    }

    override fun finish() {
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate. Without it, the callback would keep
        // referencing this destroyed activity.
        connectivityManager?.unregisterNetworkCallback(networkCallBack)
    }
}
