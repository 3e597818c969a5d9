package com.midazo.lotto.util

import android.content.res.Resources
import android.graphics.Rect

/**
 * The whole display in pixels, from the system metrics, so no Context is needed.
 */
fun getScreenRectPx(): Rect {
    val metrics = Resources.getSystem().displayMetrics
    return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
}
