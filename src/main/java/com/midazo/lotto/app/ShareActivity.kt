/*
 * Hosts the app's main screen: on first creation it puts a MainFragment into the container, then
 * binds the toolbar views and a mute toggle whose state is stored through PrefHelper.
 * App.onAppStart runs before super.onCreate and App.onAppStop runs in onDestroy, so the two calls
 * bracket this activity's lifetime. The system bars are hidden again each time the window regains
 * focus. Back presses close the activity at the root fragment and otherwise restore the toolbar
 * icons before popping.
 */
package com.midazo.lotto.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import com.midazo.lotto.R
import com.midazo.lotto.base.BaseActivity
import com.midazo.lotto.screen.main.MainFragment
import com.midazo.lotto.util.ConfirmDialog
import com.midazo.lotto.util.PrefHelper

class ShareActivity : BaseActivity() {
    lateinit var reportImageView: ImageView
    lateinit var settingImageView: ImageView
    lateinit var soundImageView: ImageView
    lateinit var groupToolbarIcons: Group
    lateinit var userNameTextView: TextView
    lateinit var balanceTextView: TextView
    lateinit var sharePref: PrefHelper
    private var confirmDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        App.onAppStart()
        Log.d("Oncreate", "before")

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        sharePref = App.injectPrefHelper()

        Log.d("Oncreate", "after")

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // The root fragment is added to the back stack, so at the root the entry count is 1,
            // which onBackPressed relies on.
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container, MainFragment()
                        .apply {
                            arguments = Bundle()
                        })
                .addToBackStack(null)
                .commit()

        }

        reportImageView = findViewById(R.id.iv_report)
        settingImageView = findViewById(R.id.iv_setting)
        soundImageView = findViewById(R.id.iv_sound)
        groupToolbarIcons = findViewById(R.id.group_toolbar_icons)
        userNameTextView = findViewById(R.id.tv_user_id)
        balanceTextView = findViewById(R.id.tv_amount)

        // Each tap flips the stored flag and shows the icon for the new state, e.g. muted true
        // becomes false and shows ic_unmute.
        soundImageView.setOnClickListener {
            if (sharePref.getIsMute()) { // if it is mute, and then unmute it
                sharePref.setIsMute(false)
                soundImageView.setImageResource(R.drawable.ic_unmute)
            } else {
                sharePref.setIsMute(true)
                soundImageView.setImageResource(R.drawable.ic_mute)
            }
        }

        // Sets the starting icon from the stored flag, since the listener only updates it on a
        // tap.
        if (sharePref.getIsMute()) {
            soundImageView.setImageResource(R.drawable.ic_mute)
        } else {
            soundImageView.setImageResource(R.drawable.ic_unmute)
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied whenever focus returns, because the hidden-bar flags may not survive the
        // window losing focus.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, and the LAYOUT flags keep content
        // sized as if the bars were hidden, so it does not shift.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    override fun onBackPressed() {
        // A count of 1 means only MainFragment is left; popping it would leave an empty container,
        // so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            groupToolbarIcons.visibility = View.VISIBLE
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        App.onAppStop()
        super.onDestroy()
    }

    private fun showConfirmDialog() {
        confirmDialog = ConfirmDialog.create(this, "បញ្ជាក់!",
                "តើលោក-លោកស្រីចង់ចាកចេញពីការប្រកាសពន្ធប្រចាំឆ្នាំមែនទេ?\n" +
                        "បើលោក-លោកស្រីចាកចេញ ព័ត៌មានក្នុងទំព័រនេះមិនបានរក្សាទុកទេ!", { finish() })

        confirmDialog?.show()
    }


    override fun onPause() {
        super.onPause()
        // The dialog is null until it has been created, so the call is skipped in that case;
        // dismissing it on pause keeps it from staying open while the activity is in the
        // background.
        confirmDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
