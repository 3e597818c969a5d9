/*
 * Exercises the main screen and its MainFragment: name and balance after sign-in, the last result
 * with its badges, the countdown and draw pushed by the server, mute, connection status, sound
 * release and a bet row. Some tests act through the server and wait with Host.idleUntil; others
 * call fragment handlers such as getMessage and getStatus directly to reach each branch. Colours
 * are compared as the resource ids their drawables were created from, read through the shadow's
 * createdFromResId.
 */
package com.midazo.lotto.screen

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.midazo.lotto.AppTest
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.remote.ListItem
import com.midazo.lotto.remote.SocketMessage
import com.midazo.lotto.screen.main.MainAdapter
import com.midazo.lotto.screen.main.MainFragment
import com.midazo.lotto.screen.main.MainListViewHolder
import com.midazo.lotto.screen.splash.SplashScreenActivity
import gameserver.Host
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {
    private fun Drawable?.id() = shadowOf(this).createdFromResId

    private fun MainFragment.ball(i: Int) = arrayLottoView[i].imageViewLoto.background.id()

    private fun MainFragment.badges() = listOf(vBigSmal.vBox.background.id(), vRang.vBox.background.id(), vRang.tvResult.text.toString())

    private fun MainFragment.color() = tvResult.currentTextColor

    private fun MainFragment.red() = ContextCompat.getColor(requireContext(), R.color.color_red_600)

    private fun openMainFragment(): MainFragment {
        signIn()
        return openMain().main()
    }

    @Test
    fun mainScreenShowsUserBalanceLastResultAndFollowsTheLiveDraw() {
        // The numbers 1 to 20 sum to 210, so the screen opens on 210 with the small ring and range
        // band 1.
        server.draw((1..20).toList())
        val game = server.currentGame()
        val name = signIn()
        val activity = openMain()
        val main = activity.main()
        assertEquals(name, activity.userNameTextView.text.toString())
        assertEquals("100,000", activity.balanceTextView.text.toString())
        Host.idleUntil { main.tvResultSmall.text == "210" }
        assertEquals(listOf(R.drawable.bg_circle_blue_stroke, R.drawable.bg_circle_yellow_stroke, "1"), main.badges())

        // At 50 seconds left play is open; at 5 it is closed and the count is red.
        server.tick(50)
        Host.idleUntil { main.tvResult.text == "50" }
        assertTrue(main.btnPlay.isEnabled)
        server.tick(5)
        Host.idleUntil { main.tvResult.text == "5" }
        assertFalse(main.btnPlay.isEnabled)
        assertEquals(main.red(), main.color())

        // 16–20, 36–40, 56–60 and 76–80 sum to 90 + 190 + 290 + 390 = 960, a large total in band
        // 5.
        val draw = (16..20) + (36..40) + (56..60) + (76..80)
        server.draw(draw)
        Host.idleUntil { main.vRang.tvResult.text == "5" }
        assertEquals("960", main.tvResult.text.toString())
        assertEquals(listOf(R.drawable.bg_circle_red_stroke, R.drawable.bg_circle_pink_stroke, "5"), main.badges())
        // Balls 0, 5, 10 and 19 hold 16, 36, 56 and 80, one in each band of twenty and each with
        // its own colour.
        assertEquals(listOf(R.drawable.ic_green_circle, R.drawable.ic_pink_circle, R.drawable.ic_blue_circle, R.drawable.ic_yellow_circle),
            listOf(0, 5, 10, 19).map { main.ball(it) })
        // The last five digits, read as a number, go up by one and are padded back to five, e.g.
        // 00041 to 00042; the prefix stays.
        assertEquals(game.dropLast(5) + (game.takeLast(5).toInt() + 1).toString().padStart(5, '0'), server.currentGame())
    }

    @Test
    fun muteIsToggledAndSurvivesARestart() {
        signIn()
        val first = openMain()
        val sound = first.findViewById<ImageView>(R.id.iv_sound)
        // Tapping stores the mute flag, and a second main screen reads it back as the muted icon.
        assertEquals(R.drawable.ic_unmute, sound.drawable.id())
        click(sound)
        assertTrue(App.injectPrefHelper().getIsMute())
        assertEquals(R.drawable.ic_mute, openMain().findViewById<ImageView>(R.id.iv_sound).drawable.id())
    }

    @Test
    fun countdownBranchesSetPlayButtonLogoBallsAndColour() {
        val main = openMainFragment()
        val white = ContextCompat.getColor(main.requireContext(), R.color.color_white)
        val gameNumber = main.requireView().findViewById<TextView>(R.id.tv_game_number)
        // count -> play enabled, balls shown (logo hidden), text colour, text shown
        val expected = mapOf(
            0 to listOf(false, true, main.red(), "0"), 5 to listOf(false, true, main.red(), "5"),
            9 to listOf(false, true, main.red(), "9"), 10 to listOf(false, true, main.red(), "10"),
            119 to listOf(true, false, white, "10"), 125 to listOf(true, true, white, "125"),
            129 to listOf(true, true, white, "125"), 50 to listOf(true, false, white, "50"))
        // Counts go to getMessage in the map's insertion order, each row starting from the state
        // the last one left. 119 and 129 leave the text as the previous count set it, 10 and 125.
        for ((count, state) in expected) {
            main.getMessage(SocketMessage("count", count, null))
            val balls = main.lottoGroup.visibility == View.VISIBLE
            assertEquals("count $count", state, listOf(main.btnPlay.isEnabled, balls, main.color(), main.tvResult.text.toString()))
            // The big logo shows exactly when the balls are hidden, and the play frame exactly
            // when play is disabled.
            assertEquals("count $count", balls, main.ivBigLogo.visibility != View.VISIBLE)
            assertEquals("count $count", !main.btnPlay.isEnabled, main.btnPlayFrame.visibility == View.VISIBLE)
            // At 10 the game number view takes the next game number from the shared view model;
            // 129 sets that state's progress flag.
            if (count == 10) assertEquals(App.injectShareViewModel().getMainState.value!!.nextNo, gameNumber.text.toString())
            if (count == 129) assertTrue(App.injectShareViewModel().getMainState.value!!.isProgress)
        }
    }

    @Test
    fun connectionErrorToastsAndTimeoutReturnsToSplash() {
        val main = openMainFragment()
        // Status 0 shows a toast; status 4 starts the splash screen and finishes the activity.
        main.getStatus(0)
        assertEquals("មិនមាន Internet", ShadowToast.getTextOfLatestToast())
        main.getStatus(4)
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(main.requireActivity()).nextStartedActivity.component!!.className)
        assertTrue(main.requireActivity().isFinishing)
    }

    @Test
    fun ballsAreColouredByTheirBand() {
        val main = openMainFragment()
        // The first eight numbers sit on the edges of the four bands 1–20, 21–40, 41–60 and 61–80;
        // a result closes play at once.
        main.getMessage(SocketMessage("result", null, JSONArray(listOf(1, 20, 21, 40, 41, 60, 61, 80, 30))))
        assertFalse(main.btnPlay.isEnabled)
        assertEquals(listOf(R.drawable.ic_green_circle, R.drawable.ic_green_circle, R.drawable.ic_pink_circle,
            R.drawable.ic_pink_circle, R.drawable.ic_blue_circle, R.drawable.ic_blue_circle,
            R.drawable.ic_yellow_circle, R.drawable.ic_yellow_circle), (0..7).map { main.ball(it) })
        // The ninth ball, 30, is coloured later, and the big text ends on the sum of all nine,
        // 354.
        Host.idleUntil { main.ball(8) == R.drawable.ic_pink_circle && main.tvResult.text == "354" }
        // Fewer than 20 numbers set no badges.
        assertEquals(listOf(R.drawable.bg_circle_white, R.drawable.bg_circle_white, ""), main.badges())
    }

    @Test
    fun drawOfOneNumberShowsThatNumber() {
        val main = openMainFragment()
        // 45 falls in 41–60, so the ball is blue, and both totals show 45.
        main.getMessage(SocketMessage("result", null, JSONArray(listOf(45))))
        Host.idleUntil { main.ball(0) == R.drawable.ic_blue_circle && main.tvResult.text == "45" }
        Host.idleUntil { main.tvResultSmall.text == "45" }
        assertEquals(listOf(R.drawable.bg_circle_white, R.drawable.bg_circle_white, ""), main.badges())
    }

    @Test
    fun smallBigAndRangeBadgesFollowTheTotalBands() {
        val main = openMainFragment()
        // 210 and 1410 are the lowest and highest sums of twenty different numbers from 1 to 80
        // (1–20 and 61–80). Totals up to 810 are small, with the blue ring, and from 811 they are
        // large, with the red ring.
        val smallBig = mapOf(210 to R.drawable.bg_circle_blue_stroke, 810 to R.drawable.bg_circle_blue_stroke,
            811 to R.drawable.bg_circle_red_stroke, 1410 to R.drawable.bg_circle_red_stroke)
        for ((total, ring) in smallBig) {
            main.getResultSmallOrBig(total)
            assertEquals("total $total", ring, main.vBigSmal.vBox.background.id())
        }
        main.getResultSmallOrBig(1411)
        assertEquals(R.drawable.bg_circle_red_stroke, main.vBigSmal.vBox.background.id())
        // Each band is checked at both ends: 210–695, 696–763, 764–855, 856–923, 924–1410.
        val bands = mapOf(210 to "1", 695 to "1", 696 to "2", 763 to "2", 764 to "3", 855 to "3",
            856 to "4", 923 to "4", 924 to "5", 1410 to "5")
        for ((total, band) in bands) {
            main.getResultRange(total)
            assertEquals("total $total", band, main.vRang.tvResult.text.toString())
        }
        main.getResultRange(209)
        assertEquals("5", main.vRang.tvResult.text.toString())
    }

    @Test
    fun socketJoinsAgainAfterTheConnectionDropsInTheBackground() {
        signIn()
        // Destroyed here and not by closeScreens, which would start it again on a dropped socket,
        // and the screen then exits the process.
        val controller = Robolectric.buildActivity(ShareActivity::class.java).setup()
        try {
            val main = openMain(controller).main()
            controller.pause().stop()
            val model = App.injectShareViewModel()
            server.stopSocket()
            try {
                // Waits until the view model reports any state but 2, and restarts the socket in
                // finally so it runs again even if the wait fails.
                Host.idleUntil { model.getConnectivityStates.value != 2 }
            } finally {
                server.startSocket()
            }
            Host.idleUntil { model.getConnectivityStates.value == 2 }
            // Ticked until the join has reached the stand-in.
            Host.idleUntil { server.tick(77); model.getMessage.value?.countDown == 77 }
            // Back in the foreground, the fragment shows the 77 the view model received while
            // stopped.
            controller.start().resume()
            Host.idleUntil { main.tvResult.text == "77" }
            controller.pause().stop()
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun leavingEachScreenReleasesItsSounds() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        signIn()
        val controller = controller(ShareActivity::class.java)
        val activity = openMain(controller)
        // Play, settings, results and report each open a screen over the main one; back leaves one
        // fragment, and that screen's newest player must have ended.
        for (screen in listOf(activity.main().btnPlay, activity.settingImageView, activity.main().requireView().findViewById(R.id.btn_result), activity.reportImageView)) {
            click(screen)
            activity.onBackPressed()
            Host.idleUntil { activity.supportFragmentManager.fragments.size == 1 }
            assertEquals(ShadowMediaPlayer.State.END, players.last().state)
        }
        controller.pause().stop().destroy()
        // Destroying the main screen ends the rest, nine players in all.
        assertEquals(List(9) { ShadowMediaPlayer.State.END }, players.map { it.state })
    }

    @Test
    fun aReusedBetRowShowsAnUnsettledBetInWhite() {
        val main = openMainFragment()
        val row = MainAdapter("2026121700042").onCreateViewHolder(main.requireView() as ViewGroup, 0) as MainListViewHolder
        fun bet(winLose: String?) = ListItem("abcdef1234567", "s", "Small", "big_small", "u", "17/12/2026 10:15:00", "5000", "1.95", winLose, "-5000")
        // A lost bet paints the amount red. Rebinding an unsettled bet must reset the colour to
        // white and show 5000 as 5K, odds 1.95 and ??? for the payout.
        row.bindView(bet("false"))
        assertEquals(Color.RED, row.tvAmount.currentTextColor)
        row.bindView(bet(null))
        assertEquals(listOf("5Kx1.95=???", Color.WHITE), listOf(row.tvAmount.text.toString(), row.tvAmount.currentTextColor))
    }
}
