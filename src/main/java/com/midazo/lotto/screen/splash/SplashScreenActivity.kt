/*
 * Shows a rotating loading image, then routes the user once the rotation ends. If a token is
 * stored, it opens ShareActivity; otherwise it opens LoginActivity. onCreate starts the animation
 * and attaches the end listener that does the routing. onResume posts a clearAnimation call one
 * second later, which stops the rotation.
 */
package com.midazo.lotto.screen.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.base.BaseActivity
import com.midazo.lotto.screen.login.LoginActivity
import com.midazo.lotto.util.PrefHelper

class SplashScreenActivity : BaseActivity() {

    lateinit var imageLading: ImageView
    lateinit var rotateAnimation: Animation

    /**
     * Taken from App when the activity object is constructed, before onCreate runs.
     */
    val prefHelper: PrefHelper = App.injectPrefHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        imageLading = findViewById(R.id.image_loading)
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation)
        imageLading.startAnimation(rotateAnimation)

        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // An empty token means no login is stored, for example after PrefHelper.logout.
                val nextScreen = if (prefHelper.getToken().isNotEmpty())
                    ShareActivity::class.java else LoginActivity::class.java
                val intent = Intent(this@SplashScreenActivity, nextScreen)
                startActivity(intent)
                // Finishes this activity and those below it in the task, so pressing back from the
                // next screen does not return to the splash.
                finishAffinity()
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })
    }

    override fun onResume() {
        super.onResume()
        // Handler() uses the calling thread's Looper, which here is the main thread. Each onResume
        // posts another delayed clear.
        val handle = Handler()
        handle.postDelayed({
            imageLading.clearAnimation()
        }, 1000)
    }
}
