/*
 * Checks the result history screen, which stacks results in list order into two grids of 13 cells
 * per row: table 1 marks Small as 1 and Large as 2, and table 2 shows the range band. A run of
 * equal values goes down one column, 13 positions per step and at most nine deep. A change starts
 * the next column, and a fourteenth column pushes out the oldest. cells() maps each grid's filled
 * positions to their values.
 */
package com.midazo.lotto.screen

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.midazo.lotto.AppTest
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.remote.Result
import com.midazo.lotto.screen.result.ResultFragment
import com.midazo.lotto.screen.result.ResultViewState
import com.midazo.lotto.screen.result.Table1Adapter
import com.midazo.lotto.screen.result.Table1ListItem
import com.midazo.lotto.screen.result.Table1ListViewHolder
import com.midazo.lotto.screen.result.Table2Adapter
import com.midazo.lotto.screen.result.Table2ListItem
import com.midazo.lotto.screen.result.Table2ListViewHolder
import gameserver.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultTest : AppTest() {
    private lateinit var fragment: ResultFragment

    private fun openResults(): ResultFragment {
        signIn()
        val activity = openMain()
        click(activity.main().requireView().findViewById(R.id.btn_result))
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<ResultFragment>().single()
        Host.idleUntil { !App.injectShareViewModel().getResultState.value!!.isProgress }
        return fragment
    }

    private fun grid(id: Int) = fragment.requireView().findViewById<RecyclerView>(id)

    /** The filled cells of both grids: position to colour (table 1) and to band (table 2). */
    private fun cells() = listOf(
        (grid(R.id.rv_tb1).adapter as ListAdapter<*, *>).currentList
            .mapIndexed { i, item -> i to (item as Table1ListItem).color }.filter { it.second != 0 }.toMap(),
        (grid(R.id.rv_tb2).adapter as ListAdapter<*, *>).currentList
            .mapIndexed { i, item -> i to (item as Table2ListItem).rangeNumber }.filter { it.second != 0 }.toMap())

    private fun result(no: Int, bigSmall: String, range: String) =
        Result("id$no", "17/12/2026 10:00:00", "%05d".format(no), "0", "", "", bigSmall, "", "", "", range, "")

    @Test
    fun resultHistoryStacksRepeatsInTwoGrids() {
        // Totals: 300 Small/1, 700 Small/2, 800 Small/3, 830 Large/3, 900 Large/4, 1000 Large/5.
        val totals = listOf(300, 300, 700, 900, 900, 800, 830, 830, 1000, 1000, 300, 300, 1000, 700, 700, 700, 300)
        // Each total is spread over 20 draw numbers: total/20 each, plus one on the first
        // total%20. For example, 830 gives ten 42s, then ten 41s.
        totals.forEach { total -> server.draw(List(20) { i -> total / 20 + if (i < total % 20) 1 else 0 }) }
        openResults()
        Host.idleUntil { cells()[0].size == 17 }
        // Table 1 runs: S×3, L×2, S, L×4, S×2, L, S×4, each down its own column, e.g. 3, 16, 29,
        // 42 for the four Larges.
        assertEquals(mapOf(0 to 1, 13 to 1, 26 to 1, 1 to 2, 14 to 2, 2 to 1, 3 to 2, 16 to 2, 29 to 2, 42 to 2,
            4 to 1, 17 to 1, 5 to 2, 6 to 1, 19 to 1, 32 to 1, 45 to 1), cells()[0])
        // Table 2 runs by band: 1×2, 2, 4×2, 3×3, 5×2, 1×2, 5, 2×3, 1.
        assertEquals(mapOf(0 to 1, 13 to 1, 1 to 2, 2 to 4, 15 to 4, 3 to 3, 16 to 3, 29 to 3, 4 to 5, 17 to 5,
            5 to 1, 18 to 1, 6 to 5, 7 to 2, 20 to 2, 33 to 2, 8 to 1), cells()[1])
        assertEquals(View.GONE, fragment.requireView().findViewById<ProgressBar>(R.id.progress_tb1).visibility)
        // Position 2 of table 2 holds band 4, drawn as a red circle with the digit 4.
        val cell = grid(R.id.rv_tb2).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(R.drawable.bg_circle_red, shadowOf(cell.findViewById<ImageView>(R.id.img_color).drawable).createdFromResId)
        assertEquals("4", cell.findViewById<TextView>(R.id.tv_number).text.toString())
    }

    @Test
    fun runsOfOneTwoAndThreeStackDownward() {
        openResults()
        val kinds = listOf("Small" to "1", "Large" to "2", "Large" to "2", "Small" to "3", "Small" to "3", "Small" to "3", "Large" to "5")
        // Fed straight to getResult, bypassing the server.
        fragment.getResult(ResultViewState(resultList = kinds.mapIndexed { i, (bigSmall, range) -> result(i, bigSmall, range) }))
        Host.idleUntil { cells()[0].size == 7 }
        // Runs of one, two and three give columns of that height: 0; 1, 14; 2, 15, 28; 3.
        assertEquals(mapOf(0 to 1, 1 to 2, 14 to 2, 2 to 1, 15 to 1, 28 to 1, 3 to 2), cells()[0])
        assertEquals(mapOf(0 to 1, 1 to 2, 14 to 2, 2 to 3, 15 to 3, 28 to 3, 3 to 5), cells()[1])
    }

    @Test
    fun aTenthRepeatStartsANewColumnAndAFourteenthColumnShiftsTheGrid() {
        openResults()
        fun show(kinds: List<String>) = fragment.getResult(ResultViewState(resultList = kinds.mapIndexed { i, bigSmall ->
            result(i, bigSmall, if (bigSmall == "Small") "1" else "5") }))
        // Ten Smalls fill column 0 down to 8 × 13 = 104 and put the tenth at the top of column 1;
        // Large then takes column 2.
        show(List(10) { "Small" } + "Large")
        Host.idleUntil { cells()[0].size == 11 }
        assertEquals((0..8).associate { it * 13 to 1 } + mapOf(1 to 1, 2 to 2), cells()[0])
        assertEquals((0..8).associate { it * 13 to 1 } + mapOf(1 to 1, 2 to 5), cells()[1])
        // Large | Small, Small | 12 alternating columns: the oldest column drops out.
        show(listOf("Large", "Small", "Small") + List(6) { listOf("Large", "Small") }.flatten())
        // Large, Small×2 and twelve single cells make fourteen columns. With thirteen shown, the
        // Large column drops and Small×2 moves to column 0, at 0 and 13.
        Host.idleUntil { cells()[0].size == 14 }
        assertEquals(mapOf(0 to 1, 13 to 1) + (1..12).associate { it to if (it % 2 == 1) 2 else 1 }, cells()[0])
        assertEquals(mapOf(0 to 1, 13 to 1) + (1..12).associate { it to if (it % 2 == 1) 5 else 1 }, cells()[1])
    }

    @Test
    fun unknownTypesLeaveTheirCellsEmpty() {
        openResults()
        // The two Others get no colour or band but still take column 1 with empty cells, so Large
        // lands at 2.
        val kinds = listOf("Small" to "1", "Other" to "9", "Other" to "9", "Large" to "5")
        fragment.getResult(ResultViewState(isProgress = true, resultList = kinds.mapIndexed { i, (bigSmall, range) -> result(i, bigSmall, range) }))
        // isProgress true keeps table 2's spinner visible.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<ProgressBar>(R.id.progress_tb2).visibility)
        Host.idleUntil { cells()[0].size == 2 }
        assertEquals(mapOf(0 to 1, 2 to 2), cells()[0])
        assertEquals(mapOf(0 to 1, 2 to 5), cells()[1])
        // A cell reused for an empty one shows nothing of what it showed before.
        val cell1 = Table1Adapter().onCreateViewHolder(grid(R.id.rv_tb1), 0) as Table1ListViewHolder
        // Binding a filled cell and then an empty one (0) clears the image, and for table 2 the
        // digit too.
        cell1.bindView(Table1ListItem(1, 2))
        cell1.bindView(Table1ListItem(1, 0))
        assertNull(cell1.itemView.findViewById<ImageView>(R.id.img_color).drawable)
        val cell2 = Table2Adapter().onCreateViewHolder(grid(R.id.rv_tb2), 0) as Table2ListViewHolder
        cell2.bindView(Table2ListItem(1, 4))
        cell2.bindView(Table2ListItem(1, 0))
        assertEquals(null to "", cell2.itemView.findViewById<ImageView>(R.id.img_color).drawable to cell2.itemView.findViewById<TextView>(R.id.tv_number).text.toString())
    }
}
