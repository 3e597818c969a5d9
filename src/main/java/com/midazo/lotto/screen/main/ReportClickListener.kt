/*
 * Click handler that reads the mute flag from the given ShareActivity, plays the fragment's tap
 * sound, and on the btnClick emission opens StatementFragment with slide animations.
 */
package com.midazo.lotto.screen.main

import android.os.Bundle
import android.view.View
import com.midazo.lotto.R
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.screen.report.StatementFragment

class ReportClickListener(private val activity: ShareActivity, private val fragment: MainFragment): View.OnClickListener {
    override fun onClick(v: View?) {

        if (!activity.sharePref.getIsMute()) {
            fragment.betTouch.start() }

        // The activity is passed in, so no host type check is needed; add keeps the existing
        // fragment under the new one, and back pops it.
        v!!.btnClick().subscribe {
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.slide_out,
                        R.anim.slide_in_exit, R.anim.slide_out_exit).add(R.id.container,
                          StatementFragment().apply {
                              arguments = Bundle()
                          }).addToBackStack(null).commit()
        }
    }
}
