/*
 * The start, as the host starts the app: runs the launcher activity named in the manifest under
 * Robolectric, against the game-server stand-in on 127.0.0.1, and prints the screen it opened.
 * With -Dstart.login=true it then logs in on that screen as a user would (start.user,
 * start.password) and starts the app a second time. The stand-in runs games by the clock, and
 * the main screen's countdown is printed as it shows.
 */
package gameserver

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.midazo.lotto.R
import com.midazo.lotto.app.ShareActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val user = System.getProperty("start.user", "demo")
    private val password = System.getProperty("start.password", "demo123")

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        Host.registerSounds(context)
        Host.server().addUser(user, password, System.getProperty("start.balance", "100000").toDouble())
        Host.server().runClock()
        var screen = launch()
        if (System.getProperty("start.login") == "true" && screen !is ShareActivity) {
            screen.findViewById<TextView>(R.id.et_username).text = user
            screen.findViewById<TextView>(R.id.et_password).text = password
            screen.findViewById<TextView>(R.id.btn_login).performClick()
            Host.idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
            println("Logged in as $user; starting again")
            screen = launch()
        }
        if (screen is ShareActivity) {
            Host.idleUntil { screen.balanceTextView.text.isNotEmpty() }
            println("Main screen: user ${screen.userNameTextView.text}, balance ${screen.balanceTextView.text}")
            val countdown = screen.findViewById<TextView>(R.id.tv_result_show)
            Host.idleUntil { countdown.text.isNotEmpty() }
            println("Countdown: ${countdown.text}")
        }
    }

    /** Starts the launcher activity, lets its splash run, and starts the screen it opens. */
    private fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val launcher = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(launcher.get()).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Opened ${screen.javaClass.simpleName}")
        return screen
    }
}
