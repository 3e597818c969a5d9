/*
 * Shows a three-tab report screen that asks the shared view model for report data and renders each
 * state's win, win/lost and statement lists. Each state from the view model's report state goes to
 * getReport. getReport toggles the progress bar and builds a fresh adapter for each non-empty
 * list. Tab taps only swap which selection background and list are visible; they load nothing. The
 * click sound belongs to the fragment rather than to its view, so it is created in onCreate and
 * released in onDestroy.
 */
package com.midazo.lotto.screen.report

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.app.ShareViewModel
import com.midazo.lotto.base.BaseFragment
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.util.PrefHelper

class StatementFragment : BaseFragment(R.layout.fragment_report) {
    private val shareViewModel: ShareViewModel = App.injectShareViewModel()
    private val sharePref: PrefHelper = App.injectPrefHelper()
    lateinit var rvTab1: RecyclerView
    lateinit var rvTab2: RecyclerView
    lateinit var rvTab3: RecyclerView
    /**
     * Each adapter is replaced with a new instance whenever getReport receives a non-empty list of
     * its kind, and stays unset until then.
     */
    lateinit var adapterTb1: ReportAdapter
    lateinit var adapterTb2: ReportAdapter
    lateinit var adapterTb3: ReportAdapter
    private lateinit var betTouch: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        betTouch = MediaPlayer.create(requireActivity() as ShareActivity, R.raw.bettouch)
    }

    override fun onDestroy() {
        // Released before super.onDestroy to free the player's resources, so betTouch must not be
        // started after this point.
        betTouch.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvTab1 = view.findViewById(R.id.rv_tb1)
        rvTab2 = view.findViewById(R.id.rv_tb2)
        rvTab3 = view.findViewById(R.id.rv_tb3)
        (requireActivity() as? ShareActivity)?.let { act ->
            act.groupToolbarIcons.visibility = View.GONE
            // The close button is wired only when the host is a ShareActivity; under any other
            // host, tapping it does nothing.
            view.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
                // The sound plays right away unless the activity's mute preference is set, before
                // the back navigation in the btnClick subscription.
                if (!act.sharePref.getIsMute()) {
                    betTouch.start()
                }
                it.btnClick().subscribe {
                    act.onBackPressed()
                }
            }
        }
        // The observer is tied to viewLifecycleOwner, so it stops with the view; it is attached
        // before remoteReport starts the request.
        shareViewModel.getReportState.observe(viewLifecycleOwner, Observer { getReport(it) })
        shareViewModel.remoteReport()
        // Each tab handler shows its own selection background and content and hides the other two;
        // the third tab is shown through the tab3 group, not rvTab3 directly.
        requireView().findViewById<View>(R.id.v_tab1).setOnClickListener {
            requireView().findViewById<View>(R.id.bg_select_tab1).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.bg_select_tab2).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.bg_select_tab3).visibility = View.INVISIBLE
            rvTab1.visibility = View.VISIBLE
            rvTab2.visibility = View.INVISIBLE
            requireView().findViewById<Group>(R.id.tab3).visibility = View.INVISIBLE
        }
        requireView().findViewById<View>(R.id.v_tab2).setOnClickListener {
            requireView().findViewById<View>(R.id.bg_select_tab1).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.bg_select_tab2).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.bg_select_tab3).visibility = View.INVISIBLE
            rvTab1.visibility = View.INVISIBLE
            rvTab2.visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.tab3).visibility = View.INVISIBLE
        }
        requireView().findViewById<View>(R.id.v_tab3).setOnClickListener {
            requireView().findViewById<View>(R.id.bg_select_tab1).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.bg_select_tab2).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.bg_select_tab3).visibility = View.VISIBLE
            rvTab1.visibility = View.INVISIBLE
            rvTab2.visibility = View.INVISIBLE
            requireView().findViewById<Group>(R.id.tab3).visibility = View.VISIBLE
        }
    }

    /**
     * A null or empty list leaves that tab's current adapter in place: a state with three wins and
     * an empty winLostList replaces tab 1's adapter and leaves tab 2 as it was.
     */
    fun getReport(state: ReportViewState) {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility =
            if (state.isProgress) View.VISIBLE else View.GONE
        if (!state.winList.isNullOrEmpty()) {
            adapterTb1 = ReportAdapter(Type.WIN).apply {
                submitList(state.winList)
            }
            // The layout manager and adapter are reset on every non-empty update, not only the
            // first.
            rvTab1.setHasFixedSize(true)
            rvTab1.layoutManager = LinearLayoutManager(context)
            rvTab1.adapter = adapterTb1
        }
        if (!state.winLostList.isNullOrEmpty()) {
            adapterTb2 = ReportAdapter(Type.WIN_LOST).apply {
                submitList(state.winLostList)
            }
            rvTab2.setHasFixedSize(true)
            rvTab2.layoutManager = LinearLayoutManager(context)
            rvTab2.adapter = adapterTb2
        }
        if (!state.statementList.isNullOrEmpty()) {
            adapterTb3 = ReportAdapter(Type.STATEMENT).apply {
                submitList(state.statementList)
            }
            rvTab3.setHasFixedSize(true)
            rvTab3.layoutManager = LinearLayoutManager(context)
            rvTab3.adapter = adapterTb3
        }
    }
}
