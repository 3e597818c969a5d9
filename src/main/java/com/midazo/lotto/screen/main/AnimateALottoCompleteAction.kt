/*
 * Action that, when run, shows the given number as text in the lotto view.
 */
package com.midazo.lotto.screen.main

import com.midazo.lotto.view.LottoView
import io.reactivex.functions.Action

class AnimateALottoCompleteAction(private val lottoView: LottoView, private val number: Int): Action {
    override fun run() {
        lottoView.tvNumber.text = "${number}"
    }
}
