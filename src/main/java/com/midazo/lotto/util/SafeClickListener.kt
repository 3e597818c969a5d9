/*
 * A click listener that ignores clicks arriving within defaultInterval milliseconds of the last
 * accepted click.
 */
package com.midazo.lotto.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // With the default of 1000, clicks at 5000 and 5400 ms: the second is dropped because 400
        // < 1000.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
