/*
 * Shows two result grids filled from the shared view model. On view creation it asks the view
 * model for remote results, shows 117 empty cells in each 13-column grid, and observes the result
 * state. Each state toggles both progress bars. For a non-empty list, each state also rebuilds
 * both grids from scratch by walking the whole list in order: the first grid uses the big/small
 * value and the second the range value. The grids keep separate run and column counters, and
 * sameBigSmall and sameRange place each repeat below its run.
 */
package com.midazo.lotto.screen.result

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.base.BaseFragment
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.util.MiddleDividerItemDecoration

/**
 * Draws two 13-column, 9-row result grids where runs of the same value stack downward in one
 * column and a change, or a tenth repeat, starts the next column. A fourteenth column shifts the
 * grid one column left, so the oldest column drops out.
 */
class ResultFragment : BaseFragment(R.layout.fragment_result) {

    private val shareViewModel = App.injectShareViewModel()

    /**
     * Created in onCreate and released in onDestroy, so it lives as long as the fragment rather
     * than its view.
     */
    private lateinit var betTouch: MediaPlayer
    private lateinit var itemDecoration: MiddleDividerItemDecoration
    private lateinit var adapterTable1: Table1Adapter
    private lateinit var adapterTable2: Table2Adapter

    /**
     * Both lists hold the blank grids submitted in onViewCreated; getResult builds fresh lists
     * instead of changing these.
     */
    var itemsTable2: MutableList<Table2ListItem> = mutableListOf()
    val itemsTable1: ArrayList<Table1ListItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        betTouch = MediaPlayer.create((requireActivity() as ShareActivity), R.raw.bettouch)
    }

    override fun onDestroy() {
        betTouch.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (requireActivity() as? ShareActivity)
        activity?.apply {
            groupToolbarIcons.visibility = View.GONE

            view.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
                // When muted only the sound is skipped; the close still goes through.
                if (!sharePref.getIsMute()) {
                    betTouch.start()
                }
                it.btnClick().subscribe {
                    onBackPressed()
                }
            }
        }

        // bind ui
        itemDecoration = MiddleDividerItemDecoration(requireContext(), MiddleDividerItemDecoration.ALL)
        // This one decoration instance is added to both grids.
        itemDecoration.setDividerColor(ContextCompat.getColor(requireContext(), R.color.color_gray_800))

        // Results reach the grids only through getResultState below, never from this call
        // directly.
        shareViewModel.remoteResult()

        // observe view state
        shareViewModel.getResultState.observe(viewLifecycleOwner, Observer<ResultViewState> {
            getResult(it)
        })

        // Table 1 Bigger/Smaller
        adapterTable1 = Table1Adapter()

        // 117 cells are 13 columns by 9 rows, and each cell keeps its Id as the unique key across
        // submits.
        for (number in 1..117) {
            val item = Table1ListItem(number, 0)
            itemsTable1.add(item)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_tb1).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rv_tb1).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_tb1).layoutManager = GridLayoutManager(requireContext(), 13)
        requireView().findViewById<RecyclerView>(R.id.rv_tb1).adapter = adapterTable1
        // toList hands the adapter a new list object rather than the field itself.
        adapterTable1.submitList(itemsTable1.toList())

        // Table 2
        adapterTable2 = Table2Adapter()

        for (number in 1..117) {
            itemsTable2.add(Table2ListItem(number, 0))
        }

        requireView().findViewById<RecyclerView>(R.id.rv_tb2).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rv_tb2).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_tb2).layoutManager = GridLayoutManager(requireContext(), 13)
        requireView().findViewById<RecyclerView>(R.id.rv_tb2).adapter = adapterTable2
        adapterTable2.submitList(itemsTable2.toList())
    }

    /**
     * Runs for every emitted state; a null or empty result list leaves the grids as they were.
     */
    fun getResult(state: ResultViewState) {
        if (state.isProgress) {
            requireView().findViewById<ProgressBar>(R.id.progress_tb1).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.progress_tb2).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.progress_tb1).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progress_tb2).visibility = View.GONE
        }

        if (!state.resultList.isNullOrEmpty()) {
            // Table 1 list
            var nDuplicateBigSmall = 0
            // Counts results that did not open a new column (stacked repeats and left shifts), so
            // index - nDiff is the column a new run starts in; e.g. S, S, L gives index 2 - nDiff
            // 1 = column 1.
            var nDiff = 0
            var listBigSmall: ArrayList<Table1ListItem> = arrayListOf()

            for (number in 1..117) {
                val item = Table1ListItem(number, 0)
                listBigSmall.add(item)
            }

            // Table 2 range
            var nDuplicateRange = 0
            var nDiffRange = 0
            var listRange: ArrayList<Table2ListItem> = arrayListOf()

            for (number in 1..117) {
                val item = Table2ListItem(number, 0)
                listRange.add(item)
            }

            state.resultList?.forEachIndexed { index, result ->
                if (index == 0) {
                    listBigSmall[index].color = getLargeSmall(result.resultSmallOrBig)
                    listRange[index].rangeNumber = getRange(result.resultRange)
                } else {
                    // Table 1
                    val bigSmall = getLargeSmall(result.resultSmallOrBig)
                    val isSameType = result.resultSmallOrBig == state.resultList!![index - 1].resultSmallOrBig

                    // nDuplicateBigSmall counts repeats already stacked under the run's top; at 8
                    // all 9 rows are used, so a further repeat falls through and starts a new
                    // column.
                    if (isSameType && nDuplicateBigSmall < 8) {
                        nDuplicateBigSmall++
                        nDiff += sameBigSmall(index, listBigSmall, nDiff, bigSmall, nDuplicateBigSmall)
                    } else {
                        // The new column would be column 13, past the last, e.g. index 13 with
                        // nDiff 0; cells take their right neighbour's value in ascending order, so
                        // each neighbour is read before it is overwritten, column 12 is cleared
                        // and nDiff grows so the run lands in column 12.
                        if (index - nDiff > 12) {
                            listBigSmall.forEachIndexed { cell, item ->
                                item.color = if (cell % 13 == 12) 0 else listBigSmall[cell + 1].color
                            }
                            nDiff++
                        }
                        listBigSmall[index - nDiff].color = getLargeSmall(result.resultSmallOrBig)
                        // The new column's top cell is row 0, so the run count starts over.
                        nDuplicateBigSmall = 0
                    }

                    // Table 2
                    val isSameRange = result.resultRange == state.resultList!![index - 1].resultRange
                    // Same scheme as the first grid with its own counters, so the two grids can
                    // shift at different times.
                    if (isSameRange && nDuplicateRange < 8) {
                        nDuplicateRange++
                        nDiffRange += sameRange(index, listRange, nDiffRange, getRange(result.resultRange), nDuplicateRange)
                    } else {
                        if (index - nDiffRange > 12) {
                            listRange.forEachIndexed { cell, item ->
                                item.rangeNumber = if (cell % 13 == 12) 0 else listRange[cell + 1].rangeNumber
                            }
                            nDiffRange++
                        }
                        listRange[index - nDiffRange].rangeNumber = getRange(result.resultRange)
                        nDuplicateRange = 0
                    }
                }
            }
            adapterTable1.submitList(listBigSmall.toList())
            adapterTable2.submitList(listRange.toList())
        }

    }

    /**
     * Writes a repeated range into the grid, one row below the run so far, when that cell is
     * still empty. Returns 1 when it was written, 0 otherwise.
     */
    fun sameRange(columnIndex: Int, arrayList: ArrayList<Table2ListItem>, rangeIndex: Int, range: Int, nDuplicateRange: Int): Int {
        var nDiff = 0
        // getResult keeps a run within the 9 rows.
        val isNextRowEmpty = (arrayList[columnIndex - rangeIndex + 13 * nDuplicateRange - 1].rangeNumber == 0)

        // The checked cell is c + 13 * nDuplicateRange with c = columnIndex - rangeIndex - 1; e.g.
        // columnIndex 2, rangeIndex 1, nDuplicateRange 2 gives cell 26, row 2 of column 0.
        if (isNextRowEmpty) {
            if (nDuplicateRange > 1) {
                // Writes rows 2 through nDuplicateRange of the column, so rows filled earlier get
                // the same value again.
                for (i in 2..nDuplicateRange) {
                    arrayList[columnIndex - (rangeIndex) + (13 * i) - 1].rangeNumber = range
                }
            } else {
                // First repeat goes to row 1, cell c + 13, which equals columnIndex - rangeIndex +
                // 12.
                arrayList[columnIndex - (rangeIndex) + 12].rangeNumber = range
            }
            nDiff++
        }
        return nDiff
    }

    /**
     * Writes a repeated big/small result into the grid, one row below the run so far, when that
     * cell is still empty. Returns 1 when it was written, 0 otherwise.
     */
    fun sameBigSmall(columnIndex: Int, arrayList: ArrayList<Table1ListItem>, bigSmallIndex: Int, bigSmall: Int, nDuplicateBigSmall: Int): Int {
        var nDiff = 0
        // getResult keeps a run within the 9 rows.
        val isNextRowEmpty = (arrayList[columnIndex - bigSmallIndex + 13 * nDuplicateBigSmall - 1].color == 0)

        // Same cell arithmetic as sameRange, applied to colors.
        if (isNextRowEmpty) {
            if (nDuplicateBigSmall > 1) {
                for (i in 2..nDuplicateBigSmall) {
                    arrayList[columnIndex - (bigSmallIndex) + (13 * i) - 1].color = bigSmall
                }
            } else {
                arrayList[columnIndex - (bigSmallIndex) + 12].color = bigSmall
            }
            nDiff++
        }
        return nDiff
    }

    /**
     * Column left show color blue if value is small
     * Column left show color red if value is big
     */
    fun getLargeSmall(type: String): Int {
        // Any other string yields 0, which the view holder draws as an empty cell and the repeat
        // check reads as a free row.
        return when (type) {
            "Small" -> { 1 }
            "Large" -> { 2 }
            else -> { 0 }
        }
    }

    fun getRange(type: String): Int {
        // Range strings "1" to "5" give that number; anything else gives 0, the value blank cells
        // hold.
        return when (type) {
            "1" -> { 1 }
            "2" -> { 2 }
            "3" -> { 3 }
            "4" -> { 4 }
            "5" -> { 5 }
            else -> { 0 }
        }
    }
}
