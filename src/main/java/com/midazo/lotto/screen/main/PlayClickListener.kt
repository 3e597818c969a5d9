/*
 * Click handler that plays the tap sound unless muted, then, once the btnClick stream emits, adds
 * a PlayFragment over the container with slide animations and a back stack entry.
 */
package com.midazo.lotto.screen.main

import android.os.Bundle
import android.view.View
import com.midazo.lotto.R
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.screen.play.PlayFragment

class PlayClickListener(private val fragment: MainFragment): View.OnClickListener {
    override fun onClick(v: View?) {

        if (!fragment.sharePref.getIsMute()) {
        fragment.betTouch.start() }

        // The !! throws if onClick is called directly with a null view.
        v!!.btnClick().subscribe {
            val activity = fragment.requireActivity()
            // Only a ShareActivity host opens the screen; any other host gets just the sound.
            if (activity is ShareActivity) {
                with(activity.supportFragmentManager.beginTransaction()) {
                    setCustomAnimations(R.anim.slide_in, R.anim.slide_out,R.anim.slide_in_exit, R.anim.slide_out_exit)
                    add(R.id.container, PlayFragment().apply { arguments = Bundle() })
                            .addToBackStack(null)
                            .commit()
                }
            }
        }
    }
}
