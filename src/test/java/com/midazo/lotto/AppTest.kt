package com.midazo.lotto

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.remote.LoginRequest
import com.midazo.lotto.remote.PlayRequest
import com.midazo.lotto.remote.User
import com.midazo.lotto.screen.main.MainFragment
import com.midazo.lotto.util.ModelPreferencesManager
import gameserver.GameServer
import gameserver.Host
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared steps of the tests: the stand-in, signed-in users and the screens they open. */
abstract class AppTest {
    val server: GameServer = Host.server()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun registerSounds() = Host.registerSounds(RuntimeEnvironment.getApplication())

    @After
    fun closeScreens() = controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    fun <T : Activity> controller(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T = controller(type, intent).get()

    fun newUser(balance: Double = 100000.0): String {
        val name = "user" + UUID.randomUUID().toString().take(8)
        server.addUser(name, "pw", balance)
        return name
    }

    /** Logs a new user in through the app's API and stores the login as LoginViewModel does. */
    fun signIn(balance: Double = 100000.0): String {
        val name = newUser(balance)
        val data = App.injectApiService().login(LoginRequest(name, "pw")).blockingGet().data!!
        App.injectPrefHelper().setUserToken(data.token!!)
        ModelPreferencesManager.put(data.user, "USER")
        return name
    }

    /** Places a bet of the signed-in user in the current game, through the app's API. */
    fun placeBet(type: String, amount: Int) {
        val api = App.injectApiService()
        val userId = ModelPreferencesManager.get<User>("USER")!!.id
        val set = api.remoteMainScreen(userId).blockingGet().data!!.lottoSet!!.first { it.typeOfBetting == type }
        api.createBetting(PlayRequest(set.id, userId, server.currentGame(), "17/12/2026 10:15:00", set.payment, amount)).blockingGet()
    }

    /** Opens the main screen and waits for its data from the stand-in. */
    fun openMain(screen: ActivityController<ShareActivity> = controller(ShareActivity::class.java)): ShareActivity =
        screen.get().also { activity -> Host.idleUntil { activity.balanceTextView.text.isNotEmpty() } }

    fun ShareActivity.main() = supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()

    /** Taps a view and lets its press animation (btnClick) and what follows run. */
    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
