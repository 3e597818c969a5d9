/*
 * Checks where the splash screen leads: given two seconds of main-looper time, it starts the login
 * screen while no token is stored and the main screen once a token is. nextScreen builds a fresh
 * splash on each call and returns the class of the first activity it started, or null if none.
 */
package com.midazo.lotto

import android.os.Looper
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.screen.login.LoginActivity
import com.midazo.lotto.screen.splash.SplashScreenActivity
import gameserver.Host
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun nextScreen(): String? {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(splash.get()).nextStartedActivity?.component?.className
    }

    @Test
    fun splashOpensLoginWithoutTokenAndMainScreenWithOne() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
        // Set between the two runs, so only the second splash finds it.
        App.injectPrefHelper().setUserToken("token")
        assertEquals(ShareActivity::class.java.name, nextScreen())
    }
}
