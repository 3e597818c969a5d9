/*
 * Drives the play screen opened from the main screen's play button: chips add to the stake, a
 * choice sets the bet type, OK sends the bet to the server, clear resets both, and the countdown
 * closes the screen. openPlay must run first in each test, as it sets activity and name for the
 * other helpers.
 */
package com.midazo.lotto.screen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midazo.lotto.AppTest
import com.midazo.lotto.R
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.screen.play.PlayFragment
import gameserver.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayTest : AppTest() {
    private lateinit var activity: ShareActivity
    private lateinit var name: String

    private fun openPlay(): PlayFragment {
        name = signIn()
        activity = openMain()
        click(activity.main().btnPlay)
        return activity.supportFragmentManager.fragments.filterIsInstance<PlayFragment>().single()
    }

    private fun tap(id: Int) = click(activity.findViewById(id))

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * This test's bets on the server, picked by user name.
     */
    private fun myBets() = server.bets().filter { it["user_name"] == name }

    @Test
    fun chipsAndSmallPlaceABetShownOnBothScreens() {
        openPlay()
        tap(R.id.v_1k)
        tap(R.id.v_5k)
        // 1,000 + 5,000 = 6,000.
        assertEquals("6,000", text(R.id.tv_amount_play))
        tap(R.id.v_small)
        assertEquals("តូច", text(R.id.tv_game_number_big_small))
        tap(R.id.btn_ok)
        // The balance falls from 100,000 by the 6,000 stake. The server then holds the bet under
        // the current game, and the stake field empties. The bet shows in the play screen's list
        // and, after back, in the main screen's list.
        Host.idleUntil { activity.balanceTextView.text.toString() == "94,000" }
        val bet = myBets().single()
        assertEquals(listOf("Small", "6000", server.currentGame()), listOf(bet["type_of_betting"], bet["amount"], bet["no"]))
        assertEquals("", text(R.id.tv_amount_play))
        Host.idleUntil { activity.findViewById<RecyclerView>(R.id.rv_tb1).adapter?.itemCount == 1 }
        activity.onBackPressed()
        Host.idleUntil { activity.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount == 1 }
        assertEquals(94000.0, server.balance(name), 0.0)
    }

    @Test
    fun everyChipAddsItsValueAndClearEmptiesAmountAndChoice() {
        val play = openPlay()
        // 1 + 2 + 5 + 10 + 20 + 50 + 200 + 500 thousand = 788,000, also kept in totalAmount.
        listOf(R.id.v_1k, R.id.v_2k, R.id.v_5k, R.id.v_10k, R.id.v_20k, R.id.v_50k, R.id.v_200k, R.id.v_500k).forEach { tap(it) }
        assertEquals("788,000", text(R.id.tv_amount_play))
        assertEquals(788000, play.totalAmount)
        tap(R.id.v_3)
        assertEquals("3", play.lottoSet!!.typeOfBetting)
        // Clear empties both fields and resets totalAmount to 0 and lottoSet to null.
        tap(R.id.tv_clear)
        assertEquals(listOf("", ""), listOf(text(R.id.tv_amount_play), text(R.id.tv_game_number_big_small)))
        assertEquals(listOf(0, null), listOf(play.totalAmount, play.lottoSet))
    }

    @Test
    fun styledViewsReadTheirAttributesInOrder() {
        openPlay()
        val small = activity.findViewById<View>(R.id.v_small)
        // Small's ring, logo and label, and the play button's colour and transparent icon, come
        // from the attributes each view is styled with.
        assertEquals(listOf(R.drawable.bg_circle_blue, R.drawable.text_main_small, "Small"), listOf(
            shadowOf(small.findViewById<View>(R.id.iv_bg).background).createdFromResId,
            shadowOf(small.findViewById<ImageView>(R.id.iv_logo).drawable).createdFromResId,
            small.findViewById<TextView>(R.id.tv_value).text.toString()))
        val play = activity.main().btnPlay
        assertEquals(activity.getColor(R.color.color_blue_600), (play.findViewById<View>(R.id.v_bg).background as ColorDrawable).color)
        assertEquals(Color.TRANSPARENT, (play.findViewById<ImageView>(R.id.iv_icon).drawable as ColorDrawable).color)
    }

    @Test
    fun okSendsNothingWithoutAmountOrChoice() {
        openPlay()
        // OK with nothing, with only a choice, and with only an amount sends nothing each time;
        // the 2,000 stake stays.
        tap(R.id.btn_ok)
        tap(R.id.v_big)
        tap(R.id.btn_ok)
        tap(R.id.tv_clear)
        tap(R.id.v_2k)
        tap(R.id.btn_ok)
        // The sleep and one idle give any request that was sent time to reach the server before
        // none is asserted.
        Thread.sleep(300)
        Host.idleUntil { true }
        assertTrue(myBets().isEmpty())
        assertEquals("2,000", text(R.id.tv_amount_play))
    }

    @Test
    fun countdownShowsSecondsLeftOnOkThenClosesAtTen() {
        openPlay()
        // At 12 seconds OK counts down the 2 left above 10; at 10 the play screen closes.
        server.tick(12)
        Host.idleUntil { text(R.id.btn_ok) == "OK(2)" }
        server.tick(10)
        Host.idleUntil { activity.supportFragmentManager.fragments.none { it is PlayFragment } }
    }
}
