/*
 * Click handler that plays the tap sound unless muted, then on the btnClick emission adds a
 * ResultFragment over the container with slide animations and a back stack entry.
 */
package com.midazo.lotto.screen.main

import android.os.Bundle
import android.view.View
import com.midazo.lotto.R
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.screen.result.ResultFragment

class ResultClickListener(private val fragment: MainFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!fragment.sharePref.getIsMute()) {
        fragment.betTouch.start() }

        v!!.btnClick().subscribe {
            val activity = fragment.requireActivity()
            // A host that is not a ShareActivity leaves the click with just the sound.
            if (activity is ShareActivity) {
                with(activity.supportFragmentManager.beginTransaction()) {
                    setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in_exit, R.anim.slide_out_exit)
                    // add keeps the main fragment in the container beneath the result screen, so
                    // back returns to it.
                    add(R.id.container, ResultFragment().apply { arguments = Bundle() })
                            .addToBackStack(null)
                            .commit()
                }
            }
        }
    }
}
