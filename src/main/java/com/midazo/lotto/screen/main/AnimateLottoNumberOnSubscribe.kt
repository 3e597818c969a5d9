/*
 * Completable source that makes the lotto view's number text visible, writes one number taken from
 * 1..80 through the random extension, and holds the subscribing thread before completing.
 */
package com.midazo.lotto.screen.main

import android.view.View
import com.midazo.lotto.extension.random
import com.midazo.lotto.view.LottoView
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class AnimateLottoNumberOnSubscribe(private val lottoView: LottoView): CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        lottoView.tvNumber.visibility = View.VISIBLE
        val randomNumber = (1..80).random()
        lottoView.tvNumber.text = "$randomNumber"
        // Blocks the subscribing thread for 200 ms, so the number stays on screen that long before
        // onComplete lets the next step run.
        Thread.sleep(200)
        emitter.onComplete()
    }
}
