/*
 * Converts between dp, sp and pixels using the system display metrics rather than an activity's
 * resources.
 */
package com.velvolor.dev.gdtevaluationAdmin.util

import android.content.res.Resources

class DimensionUtil {

    companion object{
        fun dpToPx(dp: Float): Int {
            // Truncates, so 10dp at density 2.75 is 27.5 and gives 27.
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
        fun pxToDp(px: Float): Int {
            return (px / Resources.getSystem().displayMetrics.density).toInt()
        }
        fun spToPx(spValue: Float): Int {
            val fontScale: Float = Resources.getSystem().displayMetrics.scaledDensity
            // Adding 0.5 rounds, so 10sp at scale 2.75 gives 28.
            return (spValue * fontScale + 0.5f).toInt()
        }
    }




}
