/*
 * Action that plays the result sound unless muted, animates the result text view with one entry of
 * the socket message's result array and the total, and on animation end finishes the display by
 * the fragment's result length. With length 20 it works out the small/big and range outcomes from
 * the shown text, blinks it once, then zooms both outcome views in. With length 1 it writes the
 * single drawn entry into both result text views.
 */
package com.midazo.lotto.screen.main

import android.animation.Animator
import com.midazo.lotto.extension.resultBlink
import com.midazo.lotto.extension.zoomIn
import com.midazo.lotto.remote.SocketMessage
import io.reactivex.functions.Action

class GetMessageAction(private val fragment: MainFragment, private val loto: SocketMessage, private val index: Int
,private val totalResult: Int)
    : Action {
    override fun run() {
        if (!fragment.sharePref.getIsMute()) {
            fragment.result.start()
        }
        val animator = fragment.animateTextView(
                loto.resultArray.getInt(index),
                totalResult,
                fragment.tvResult
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // Any other length leaves the display as the animation ended it.
                if (fragment.resultLength == 20) {
                    // Both calls parse the text left when the animation ended, so they must run
                    // here and not earlier; text that is not an integer throws
                    // NumberFormatException.
                    fragment.getResultSmallOrBig(fragment.tvResult.text.toString().toInt())
                    fragment.getResultRange(fragment.tvResult.text.toString().toInt())
                    fragment.tvResult.resultBlink()
                            .repeat(1)
                            .subscribe {
                                fragment.vBigSmal.zoomIn()
                                        .subscribe()
                                fragment.vRang.zoomIn()
                                        .subscribe()
                            }
                } else if (fragment.resultLength == 1) {
                    fragment.tvResult.text = loto.resultArray.getInt(index).toString()
                    fragment.tvResultSmall.text = loto.resultArray.getInt(index).toString()
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }
        })
        // Runs at once, before the animation ends; for length 1 the end listener later overwrites
        // this with the single entry.
        fragment.tvResultSmall.text = totalResult.toString()
    }
}
