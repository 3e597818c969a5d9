/*
 * Robolectric tests of the settings screen. They cover the password change and its checks, the
 * auto-print switch, logout, and printing a bet ticket through the Printooth picker. The shared
 * activity field holds the screen opened last by openSettings or openMainWithABet, and the helpers
 * type, error and nextScreen act on that screen. Each test must therefore open a screen before it
 * calls them.
 */
package com.midazo.lotto.screen

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.brasavia.printooth.Printooth
import com.brasavia.printooth.ui.ScanningActivity
import com.google.android.material.textfield.TextInputLayout
import com.midazo.lotto.AppTest
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.remote.LoginRequest
import com.midazo.lotto.screen.login.LoginActivity
import gameserver.Host
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingTest : AppTest() {
    private lateinit var activity: ShareActivity
    /**
     * Only tests that call loginCode set this. Reading it before it is set throws, because it is
     * lateinit.
     */
    private lateinit var name: String

    private fun openSettings(): ShareActivity {
        activity = openMain()
        click(activity.settingImageView)
        return activity
    }

    private fun type(id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /**
     * Gives null when the layout shows no error, so tests can compare null and message text in one
     * list.
     */
    private fun error(id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()

    /**
     * The login call gives "0" when the login is refused and "1" when it succeeds.
     */
    private fun loginCode(password: String) = App.injectApiService().login(LoginRequest(name, password)).blockingGet().resultCode

    /**
     * Peeking does not consume the started intent, so the test can wait on it and then assert on
     * the same class name.
     */
    private fun nextScreen() = shadowOf(activity).peekNextStartedActivity()?.component?.className

    @Test
    fun passwordChangeLogsOutAndOnlyTheNewPasswordWorks() {
        name = signIn()
        openSettings()
        type(R.id.et_new_pwd, "secret2")
        type(R.id.et_confirm_pwd, "secret2")
        click(activity.findViewById(R.id.v_save))
        // The save sends a network call, so the test waits until an activity start is recorded
        // before it asserts.
        Host.idleUntil { nextScreen() != null }
        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertEquals("", App.injectPrefHelper().getToken())
        // The old password, pw, must now be refused and the new one accepted.
        assertEquals(listOf("0", "1"), listOf(loginCode("pw"), loginCode("secret2")))
    }

    @Test
    fun saveChecksNewThenConfirmationThenMatchBeforeSending() {
        name = signIn()
        openSettings()
        val empty = activity.getString(R.string.err_not_empty)
        val mismatch = activity.getString(R.string.err_wrong_pwd)
        // The fields are checked one at a time. An empty new password is flagged alone, then an
        // empty confirmation alone, then a mismatch on both fields and in tv_error.
        click(activity.findViewById(R.id.v_save))
        assertEquals(listOf(empty, null), listOf(error(R.id.til_new_pwd), error(R.id.til_confirm_pwd)))
        type(R.id.et_new_pwd, "a")
        click(activity.findViewById(R.id.v_save))
        assertEquals(listOf(null, empty), listOf(error(R.id.til_new_pwd), error(R.id.til_confirm_pwd)))
        type(R.id.et_confirm_pwd, "b")
        click(activity.findViewById(R.id.v_save))
        assertEquals(listOf(mismatch, mismatch), listOf(error(R.id.til_new_pwd), error(R.id.til_confirm_pwd)))
        assertEquals(mismatch, activity.findViewById<TextView>(R.id.tv_error).text.toString())
        assertNull(nextScreen())
        // No screen was started and the old password still logs in, so nothing was sent.
        assertEquals("1", loginCode("pw"))
    }

    @Test
    fun autoPrintSurvivesARestartAndLogoutLandsOnLogin() {
        signIn()
        openSettings()
        click(activity.findViewById<SwitchCompat>(R.id.sw_print))
        assertTrue(App.injectPrefHelper().getIsAutoPrint())
        // Opening the settings again builds a fresh activity, so the checked switch must come from
        // the saved preference.
        openSettings()
        assertTrue(activity.findViewById<SwitchCompat>(R.id.sw_print).isChecked)
        click(activity.findViewById(R.id.v_logout))
        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertEquals("", App.injectPrefHelper().getToken())
    }

    private fun openMainWithABet(): RecyclerView {
        signIn()
        placeBet("Small", 1000)
        activity = openMain()
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // The bet row is bound only after the list loads, and tapCode needs row 0 bound.
        Host.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    private fun tapCode(list: RecyclerView) = click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tv_code))

    @Test
    fun pairedPrinterReceivesTheTicketWhenABetCodeIsTapped() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        val list = openMainWithABet()
        click(activity.settingImageView)
        click(activity.findViewById(R.id.v_print))
        // The print button must start ScanningActivity for a result. The test then starts that
        // activity itself from the same intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanningActivity::class.java.name, request.intent.component!!.className)
        val scanning = start(ScanningActivity::class.java, request.intent)
        // The picker's content view is the list of bonded devices. With one bonded device,
        // position 0 is the printer made above.
        val devices = scanning.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        devices.performItemClick(null, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(scanning).resultCode)
        assertEquals(printer.address, Printooth.getPairedPrinter()!!.address)
        // Robolectric does not hand the picker's result back on its own, so the result is given to
        // the settings activity here.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        activity.onBackPressed()
        tapCode(list)
        // The socket comes from the shadowed printer for the serial-port UUID, the one the
        // printing code connects with. "Hello World" plus its line feed is 12 bytes.
        val sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).outputStreamSink
        assertEquals("Hello World\n", String(ByteArray(12).also { sink.read(it) }))
        assertEquals("Have printing paired", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tappingABetCodeWithoutAPairedPrinterSaysSo() {
        val list = openMainWithABet()
        tapCode(list)
        // With no printer chosen, tapping a bet code leaves nothing paired, and the toast reports
        // it.
        assertFalse(Printooth.hasPairedPrinter())
        assertEquals("No printing paired", ShadowToast.getTextOfLatestToast())
    }
}
