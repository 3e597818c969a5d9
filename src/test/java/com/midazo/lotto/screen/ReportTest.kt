/*
 * Checks the report screen's three tables: settled wins, every bet with its outcome, and the
 * account statement. It first runs end to end through real bets and a draw, then binds rows
 * directly for win, loss, unsettled and each statement note. The View helpers read a row's text,
 * text colour and icon resource by id, and rows() needs a laid-out holder at every position.
 */
package com.midazo.lotto.screen

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midazo.lotto.AppTest
import com.midazo.lotto.R
import com.midazo.lotto.remote.Statement
import com.midazo.lotto.remote.Win
import com.midazo.lotto.remote.WinLost
import com.midazo.lotto.screen.report.ReportListViewHolder
import gameserver.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportTest : AppTest() {
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.color(id: Int) = findViewById<TextView>(id).currentTextColor

    private fun View.icon() = shadowOf(findViewById<ImageView>(R.id.img_c1).drawable).createdFromResId

    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }

    @Test
    fun reportShowsWinsWinsAndLossesAndTheStatement() {
        val name = signIn()
        // The 50,000 deposit is the statement's first row. Small and Large go into the game that
        // the draw of 1 to 20 settles at 210, a small total, so Small wins and Large loses. The
        // bet on 1 goes into the next game and stays open.
        server.deposit(name, 50000.0)
        placeBet("Small", 2000)
        placeBet("Large", 3000)
        server.draw((1..20).toList())
        placeBet("1", 1000)
        val activity = openMain()
        click(activity.reportImageView)
        val tab1 = activity.findViewById<RecyclerView>(R.id.rv_tb1)
        val tab2 = activity.findViewById<RecyclerView>(R.id.rv_tb2)
        val tab3 = activity.findViewById<RecyclerView>(R.id.rv_tb3)
        Host.idleUntil { tab3.adapter != null && tab3.findViewHolderForAdapterPosition(0) != null }

        // Small shows as U and Large as O. 2K × 1.95 = 3,900 is a win in blue, Large's −3,000 is a
        // loss in red, and ??? stands for the open bet's payout at odds 2.8.
        assertEquals(listOf("U", "2Kx1.95=3900", Color.BLUE), tab1.rows().single().let { listOf(it.text(R.id.tv_bet), it.text(R.id.tv_amount), it.color(R.id.tv_amount)) })
        assertEquals(listOf("U" to "2Kx1.95=3900", "O" to "3Kx1.95=-3000", "1" to "1Kx2.8=???"), tab2.rows().map { it.text(R.id.tv_bet) to it.text(R.id.tv_amount) })
        assertEquals(Color.RED, tab2.rows()[1].color(R.id.tv_amount))
        // Statement rows: the deposit with no amount won, then each settled bet with its payout in
        // c4 and stake in c5.
        assertEquals(listOf(listOf(R.drawable.deposit, "", "50,000"), listOf(R.drawable.bet, "3,900", "2,000"), listOf(R.drawable.bet, "-3,000", "3,000")),
            tab3.rows().map { listOf(it.icon(), it.text(R.id.tv_c4), it.text(R.id.tv_c5)) })

        click(activity.findViewById(R.id.v_tab2))
        // Each tab shows its own table and leaves the others INVISIBLE, not GONE.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), listOf(tab1, tab2, tab3).map { it.visibility })
        click(activity.findViewById(R.id.v_tab3))
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), listOf(tab1, tab2, tab3).map { it.visibility })
        click(activity.findViewById(R.id.v_tab1))
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), listOf(tab1, tab2, tab3).map { it.visibility })
    }

    @Test
    fun rowsShowWinLossUnsettledAndEachStatementNote() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        fun bet(winLose: String?, amountWin: String?) = ReportListViewHolder(inflater.inflate(R.layout.item_table_holder, null)).apply {
            bindView(WinLost("abcdef1234567", "17/12/2026 10:15:00", "", "2026121700042", "u", "", "", "Large", "", "5000", "1.95", winLose, amountWin))
        }.itemView
        val win = ReportListViewHolder(inflater.inflate(R.layout.item_table_holder, null)).apply {
            bindView(Win("abcdef1234567", "17/12/2026 10:15:00", "", "2026121700042", "u", "", "", "Small", "", "5000", "1.95", "true", "9750"))
        }.itemView
        // 17/12/2026 10:15:00 shows as 20261217 10:15, and the code as the id's last seven
        // characters.
        assertEquals(listOf("20261217 10:15", "U", "5Kx1.95=9750", "1234567", Color.BLUE),
            listOf(win.text(R.id.tv_id), win.text(R.id.tv_bet), win.text(R.id.tv_amount), win.text(R.id.tv_code), win.color(R.id.tv_amount)))
        val loss = bet("false", "-5000")
        assertEquals(listOf("O", "5Kx1.95=-5000", Color.RED), listOf(loss.text(R.id.tv_bet), loss.text(R.id.tv_amount), loss.color(R.id.tv_amount)))
        // With no result and no payout the amount ends in ???.
        assertEquals("5Kx1.95=???", bet(null, null).text(R.id.tv_amount))

        fun row(note: String, amountWin: Double?) = ReportListViewHolder(inflater.inflate(R.layout.item_report, null)).apply {
            bindView(Statement("id", "17/12/2026", note, 12000.0, amountWin))
        }.itemView
        // Widthraw and Deposite pick their icons and leave c4 blank. Loto picks the bet icon, with
        // a negative payout in red and a zero payout in blue.
        assertEquals(listOf(R.drawable.withdraw, "", "12,000"), row("Widthraw", null).let { listOf(it.icon(), it.text(R.id.tv_c4), it.text(R.id.tv_c5)) })
        assertEquals(R.drawable.deposit, row("Deposite", null).icon())
        val lost = row("Loto", -12000.0)
        assertEquals(listOf(R.drawable.bet, "-12,000", Color.RED), listOf(lost.icon(), lost.text(R.id.tv_c4), lost.color(R.id.tv_c4)))
        assertEquals(Color.BLUE, row("Loto", 0.0).color(R.id.tv_c4))
        // A row reused for a deposit shows no amount won.
        ReportListViewHolder(lost).bindView(Statement("id", "17/12/2026", "Deposite", 12000.0, null))
        assertEquals("", lost.text(R.id.tv_c4))
    }
}
