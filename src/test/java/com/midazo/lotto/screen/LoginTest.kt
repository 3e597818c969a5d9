/*
 * Drives the login screen through its fields and button against the server set up by the base
 * class. It checks what a correct login, empty fields, a wrong password and a lost connection each
 * leave behind. login starts a fresh LoginActivity, fills both fields and taps the button; results
 * that come back later are awaited with Host.idleUntil.
 */
package com.midazo.lotto.screen

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.midazo.lotto.AppTest
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.screen.login.LoginActivity
import gameserver.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * Fields are set as plain TextViews, so the custom edit text type is not needed; start
     * registers each activity for teardown.
     */
    private fun login(name: String, password: String): LoginActivity = start(LoginActivity::class.java).apply {
        findViewById<TextView>(R.id.et_username).text = name
        findViewById<TextView>(R.id.et_password).text = password
        findViewById<TextView>(R.id.btn_login).performClick()
    }

    private fun LoginActivity.error() = findViewById<TextView>(R.id.tv_error).text.toString()

    @Test
    fun rightPasswordOpensMainScreenAndPrefillsTheNameNextTime() {
        val name = newUser()
        val activity = login(name, "pw")
        Host.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ShareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(App.injectPrefHelper().getToken().isNotEmpty())
        // A new login screen shows the name just used, so the successful login must have stored
        // it.
        assertEquals(name, start(LoginActivity::class.java).findViewById<TextView>(R.id.et_username).text.toString())
    }

    @Test
    fun emptyFieldsAreRefusedOnTheirFieldAndNothingIsSent() {
        val noName = login("", "pw")
        assertEquals(noName.getString(R.string.err_not_empty), noName.findViewById<TextInputLayout>(R.id.til_username).error)
        val noPassword = login("someone", "")
        assertNull(noPassword.findViewById<TextInputLayout>(R.id.til_username).error)
        assertEquals(noPassword.getString(R.string.err_not_empty), noPassword.findViewById<TextInputLayout>(R.id.til_password).error)
        // The sleep and one idle give any request that was sent time to come back before the
        // asserts that nothing happened.
        Thread.sleep(300)
        Host.idleUntil { true }
        assertEquals("", noPassword.error())
        assertNull(shadowOf(noPassword).nextStartedActivity)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val activity = login(newUser(), "wrong")
        Host.idleUntil { activity.error().isNotEmpty() }
        assertEquals("[User name or password is incorrect]", activity.error())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun failedConnectionShowsCode120() {
        // Stopping the REST side makes the request fail; finally starts it again even when an
        // assert fails.
        server.stopRest()
        try {
            val activity = login(newUser(), "pw")
            Host.idleUntil { activity.error().isNotEmpty() }
            assertTrue(activity.error(), activity.error().endsWith("[120]"))
        } finally {
            server.startRest()
        }
    }
}
