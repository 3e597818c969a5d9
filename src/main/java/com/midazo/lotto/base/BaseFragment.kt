/*
 * Base class for screens that inflate the layout resource passed to the constructor and then set
 * the left and right guidelines from the percentages held in App. It also offers helpers that
 * subclasses call: thousands-grouped amounts, timestamp formatting, lookup of a LottoSet by
 * betting type and a short count-up animation for a TextView.
 */
package com.midazo.lotto.base

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment

import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.remote.LottoSet

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

abstract class BaseFragment(private val layoutRes: Int) : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every layout given to this class must contain left_guideline and right_guideline, or
        // reading layoutParams on a missing view fails.
        val guideLeft = view.findViewById<Guideline>(R.id.left_guideline)
        val guideRight = view.findViewById<Guideline>(R.id.right_guideline)
        val layoutLeft = guideLeft.layoutParams as ConstraintLayout.LayoutParams
        layoutLeft.guidePercent = App.guidelineLeft
        val layoutRight = guideRight.layoutParams as ConstraintLayout.LayoutParams
        layoutRight.guidePercent = App.guidelineRight
        guideRight.layoutParams = layoutRight
    }

    fun currencyFormat(amount: Int): String {
        // The pattern groups thousands with the default locale's separator, so 1234567 becomes
        // "1,234,567".
        val formatter = DecimalFormat("#,###")
        return formatter.format(amount)
    }

    open fun formatShowDate(showDate: Date): String {
        // Uses a 24-hour clock with the default locale and time zone; subclasses may override this
        // to show dates differently.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        return sdf.format(showDate)
    }

    // Throws a NullPointerException when no set matches the betting type.
    fun findLottoSet(lottoSet: List<LottoSet>, type_of_betting: String): LottoSet {
        return lottoSet.firstOrNull { type_of_betting == it.typeOfBetting }!!
    }

    fun animateTextView(initialValue: Int, finalValue: Int, textview: TextView): ValueAnimator {
        val valueAnimator = ValueAnimator.ofInt(initialValue, finalValue)
        // Over 100 ms the text steps through the whole numbers between the two values, for example
        // 0 to 50.
        valueAnimator.duration = 100
        valueAnimator.addUpdateListener { valueAnimator -> textview.text = valueAnimator.animatedValue.toString()}
        valueAnimator.start()
        // The running animator is returned so callers can cancel it or add listeners.
        return valueAnimator
    }
}
