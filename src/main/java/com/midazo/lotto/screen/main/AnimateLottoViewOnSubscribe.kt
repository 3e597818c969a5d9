/*
 * Completable source that runs the spin frame animation on the lotto view's image, then swaps in a
 * coloured circle chosen by the number's band and completes. The drawable is stored on the
 * fragment, so the fragment's lottoAnimationDrawable field refers to this animation. Completion
 * comes only from the finish callback, not from subscribe returning.
 */
package com.midazo.lotto.screen.main

import android.graphics.drawable.AnimationDrawable
import com.midazo.lotto.R
import com.midazo.lotto.extension.onAnimationFinished
import com.midazo.lotto.view.LottoView
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class AnimateLottoViewOnSubscribe(val fragment: MainFragment, private val lottoView: LottoView, private val number: Int): CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        lottoView.imageViewLoto.setBackgroundResource(R.drawable.spin_animation)

        // The cast holds only if spin_animation loads as an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        fragment.lottoAnimationDrawable = lottoView.imageViewLoto.background as AnimationDrawable

        // A drawable that is already running is stopped, not restarted.
        if(fragment.lottoAnimationDrawable!!.isRunning) {
            fragment.lottoAnimationDrawable!!.stop()
        } else {
            fragment.lottoAnimationDrawable!!.start()
        }

        fragment.lottoAnimationDrawable!!.onAnimationFinished {
            if(fragment.lottoAnimationDrawable!!.isRunning) {
                fragment.lottoAnimationDrawable!!.stop()
            }
            // Bands are checked in order, e.g. 35 falls in 21..40 and gets pink; anything outside
            // 1..60, such as 0 or 75, gets yellow.
            when(number) {
                in 1..20 -> lottoView.imageViewLoto.setBackgroundResource(R.drawable.ic_green_circle)
                in 21..40 -> lottoView.imageViewLoto.setBackgroundResource(R.drawable.ic_pink_circle)
                in 41..60 -> lottoView.imageViewLoto.setBackgroundResource(R.drawable.ic_blue_circle)
                else -> lottoView.imageViewLoto.setBackgroundResource(R.drawable.ic_yellow_circle)
            }

            emitter.onComplete()
        }
    }
}
