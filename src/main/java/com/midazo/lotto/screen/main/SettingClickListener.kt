/*
 * Click handler that reads the mute flag from the given ShareActivity, plays the fragment's tap
 * sound, then on the btnClick emission adds SettingFragment with slide animations.
 */
package com.midazo.lotto.screen.main

import android.os.Bundle
import android.view.View
import com.midazo.lotto.R
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.screen.setting.SettingFragment

class SettingClickListener(private val activity: ShareActivity, private val fragment: MainFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.sharePref.getIsMute()) {
            fragment.betTouch.start() }
        // Back pops the setting screen and leaves the main fragment below it in place, since add
        // does not replace it.
        v!!.btnClick().subscribe {
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.slide_out,
                        R.anim.slide_in_exit,R.anim.slide_out_exit).add(R.id.container,
                            SettingFragment().apply {
                        arguments = Bundle()
                    }).addToBackStack(null).commit()
        }
    }
}
