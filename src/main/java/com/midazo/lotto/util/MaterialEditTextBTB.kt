/*
 * A text input field that swaps its typeface for the kh_battambang font resource in each of its
 * three constructors. These cover creation from code and from XML, with or without a default style
 * attribute. Each keeps the style of the typeface already set, or 0 (normal) when there is none.
 */
package com.midazo.lotto.util

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.TextInputEditText
import com.midazo.lotto.R

class MaterialEditTextBTB : TextInputEditText {

    constructor(context: Context) : super(context) {
        val battambangFont = ResourcesCompat.getFont(context, R.font.kh_battambang)
        setTypeface(battambangFont, this.typeface?.style ?: 0)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val battambangFont = ResourcesCompat.getFont(context, R.font.kh_battambang)
        setTypeface(battambangFont, this.typeface?.style ?: 0)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val battambangFont = ResourcesCompat.getFont(context, R.font.kh_battambang)
        setTypeface(battambangFont, this.typeface?.style ?: 0)
    }
}
