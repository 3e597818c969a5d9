/*
 * Lets the user build and place one bet: chip taps add fixed amounts to a running stake, choice
 * taps pick a lotto set from the shared main state, and OK sends both to the shared view model's
 * betting call. The stake lives in totalAmount and the choice in lottoSet, mirrored in two text
 * views on the host activity and cleared together after a submit or clear. Socket messages close
 * the screen when the countdown runs low or stops, and play states refresh the balance and bet
 * list. Each tap plays a sound unless muted.
 */
package com.midazo.lotto.screen.play

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.base.BaseFragment
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.remote.LottoSet
import com.midazo.lotto.remote.SocketMessage
import com.midazo.lotto.screen.main.MainAdapter
import com.midazo.lotto.screen.main.MainViewState
import com.midazo.lotto.util.PrefHelper
import com.midazo.lotto.view.CircleView
import com.midazo.lotto.view.RectangleView
import com.midazo.lotto.view.SquareView
import java.util.Date

class PlayFragment : BaseFragment(R.layout.fragment_play) {

    /**
     * Running stake; zero means no chips have been tapped yet, and OK does nothing while it is
     * zero.
     */
    var totalAmount: Int = 0
    /**
     * The chosen outcome to bet on; null means no choice yet, which also blocks OK.
     */
    var lottoSet: LottoSet? = null
    private lateinit var tvPlayBigSmall: TextView
    lateinit var btnOk: Button
    private lateinit var tvAmount: TextView
    private val sharePref: PrefHelper = App.injectPrefHelper()
    private val shareViewModel = App.injectShareViewModel()
    private lateinit var adapter: MainAdapter
    /**
     * Tap sound, created in onCreate and released in onDestroy, so it lives as long as the
     * fragment rather than its view.
     */
    private lateinit var betTouch: MediaPlayer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hard cast, so this fragment can only be hosted by a ShareActivity.
        val activity = requireActivity() as ShareActivity
        betTouch = MediaPlayer.create(activity, R.raw.bettouch)
    }

    override fun onDestroy() {
        // Frees the native player before the fragment goes; any start() after this point would
        // fail.
        betTouch.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Soft cast here, so with another host the view is left without listeners.
        val activity = (requireActivity() as? ShareActivity) ?: return
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again if it is recreated.
        shareViewModel.getMessage.observe(viewLifecycleOwner) {
            getMessage(it)
        }
        shareViewModel.getPlayState.observe(viewLifecycleOwner) {
            getPlay(it)
        }
        activity.groupToolbarIcons.visibility = View.GONE
        // Both labels are looked up on the activity, not on this fragment's view.
        tvAmount = activity.findViewById(R.id.tv_amount_play)
        tvPlayBigSmall = activity.findViewById(R.id.tv_game_number_big_small)
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                activity.onBackPressed()
            }
        }
        btnOk = view.findViewById(R.id.btn_ok)
        btnOk.setOnClickListener {

            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            // The date is taken at tap time, before the subscribe callback runs, and is what goes
            // to the betting call.
            val date = formatShowDate(Date())

            it.btnClick().subscribe {
                // A bet needs both a nonzero stake and a chosen lotto set; otherwise the tap is
                // ignored and nothing is reset.
                if (totalAmount == 0 || lottoSet == null) {
                    return@subscribe
                }

                // Sends the chosen set's id and payment with the date and the stake to the shared
                // view model.
                shareViewModel.remoteCreateBettingAPI(
                    lottoSet!!.id,
                    date,
                    lottoSet!!.payment,
                    totalAmount
                )

                // Clears the stake, choice and both labels so the next bet starts empty, the same
                // reset the clear button performs.
                totalAmount = 0
                lottoSet = null
                tvAmount.text = ""
                tvPlayBigSmall.text = ""
            }
        }

        view.findViewById<ImageView>(R.id.tv_clear).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = 0
                lottoSet = null
                tvAmount.text = ""
                tvPlayBigSmall.text = ""
            }
        }

        view.findViewById<CircleView>(R.id.v_1k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                // The new stake is read back from the label, not from totalAmount: a blank label
                // starts at 1000, otherwise commas are stripped and the chip value is added, so a
                // label of 3,000 becomes 4000.
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    1000
                } else {
                    tvAmount.text.toString().replace(",", "").toInt() + 1000
                }
                // Writing the formatted total back keeps the label as the source that the next
                // chip tap parses.
                tvAmount.text = currencyFormat(totalAmount)
            }
        }

        view.findViewById<CircleView>(R.id.v_2k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    2000
                } else {
                    // Same rule as the 1k chip; a label of 1,000 becomes 3000.
                    tvAmount.text.toString().replace(",", "").toInt() + 2000
                }
                tvAmount.text = currencyFormat(totalAmount)
            }
        }

        view.findViewById<CircleView>(R.id.v_5k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    5000
                } else {
                    // Same rule; a label of 5,000 becomes 10000.
                    tvAmount.text.toString().replace(",", "").toInt() + 5000
                }
                tvAmount.text = currencyFormat(totalAmount)
            }
        }

        view.findViewById<CircleView>(R.id.v_10k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    10000
                } else {
                    // Same rule; a blank label gives 10000, a label of 10,000 gives 20000.
                    tvAmount.text.toString().replace(",", "").toInt() + 10000
                }
                tvAmount.text = currencyFormat(totalAmount)
            }
        }

        view.findViewById<CircleView>(R.id.v_20k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    20000
                } else {
                    // Same rule; a label of 20,000 gives 40000.
                    tvAmount.text.toString().replace(",", "").toInt() + 20000
                }
                tvAmount.text = currencyFormat(totalAmount)
            }
        }

        view.findViewById<CircleView>(R.id.v_50k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    50000
                } else {
                    // Same rule; a label of 50,000 gives 100000.
                    tvAmount.text.toString().replace(",", "").toInt() + 50000
                }
                tvAmount.text = currencyFormat(totalAmount)
            }
        }

        view.findViewById<CircleView>(R.id.v_200k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    200000
                } else {
                    // Same rule; a label of 200,000 gives 400000.
                    tvAmount.text.toString().replace(",", "").toInt() + 200000
                }
                tvAmount.text = currencyFormat(totalAmount)
            }
        }

        view.findViewById<CircleView>(R.id.v_500k).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                totalAmount = if (tvAmount.text.toString().trim().isBlank()) {
                    500000
                } else {
                    // Same rule; a label of 500,000 gives 1000000.
                    tvAmount.text.toString().replace(",", "").toInt() + 500000
                }
                tvAmount.text = currencyFormat(totalAmount)
            }

        }

        view.findViewById<RectangleView>(R.id.v_small).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                // Shows the label for the small choice; the key sent below is "Small".
                tvPlayBigSmall.text = "តូច"
                // Reads the lotto data from the current main state, which must already hold a
                // MainViewState with a lotto set.
                val mainState = shareViewModel.getMainState.value as MainViewState
                val lotto = mainState.lottoSet!!
                // Passes the lotto data and the key to findLottoSet; the result is the set that OK
                // will submit.
                lottoSet = findLottoSet(lotto, "Small")
            }
        }

        view.findViewById<RectangleView>(R.id.v_big).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                tvPlayBigSmall.text = "ធំ"
                val mainState = shareViewModel.getMainState.value as MainViewState
                val lotto = mainState.lottoSet!!
                // Same as the small choice, but with the key "Large".
                lottoSet = findLottoSet(lotto, "Large")
            }
        }

        view.findViewById<SquareView>(R.id.v_1).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                tvPlayBigSmall.text = "1"
                val mainState = shareViewModel.getMainState.value as MainViewState
                val lotto = mainState.lottoSet!!
                // The numbered choices use their digit as both the label and the key.
                lottoSet = findLottoSet(lotto, "1")
            }
        }

        view.findViewById<SquareView>(R.id.v_2).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                tvPlayBigSmall.text = "2"
                val mainState = shareViewModel.getMainState.value as MainViewState
                val lotto = mainState.lottoSet!!
                lottoSet = findLottoSet(lotto, "2")
            }
        }

        view.findViewById<SquareView>(R.id.v_3).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                tvPlayBigSmall.text = "3"
                val mainState = shareViewModel.getMainState.value as MainViewState
                val lotto = mainState.lottoSet!!
                lottoSet = findLottoSet(lotto, "3")
            }
        }

        view.findViewById<SquareView>(R.id.v_4).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                tvPlayBigSmall.text = "4"
                val mainState = shareViewModel.getMainState.value as MainViewState
                val lotto = mainState.lottoSet!!
                lottoSet = findLottoSet(lotto, "4")
            }
        }

        view.findViewById<SquareView>(R.id.v_5).setOnClickListener {
            if (!activity.sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick().subscribe {
                tvPlayBigSmall.text = "5"
                val mainState = shareViewModel.getMainState.value as MainViewState
                val lotto = mainState.lottoSet!!
                lottoSet = findLottoSet(lotto, "5")
            }
        }
    }


    /**
     * Applies a play state: updates the activity's balance text when a balance is present, then
     * rebuilds the bet list.
     */
    private fun getPlay(state: PlayViewState) {
        state.accountBalance?.let {
            val shareActivity = requireActivity() as? ShareActivity
            shareActivity?.balanceTextView?.text = currencyFormat(it.toInt())
        }
        val myBettingList = state.myBettingList
        // An empty or missing list returns early, so the list on screen keeps whatever adapter it
        // had before.
        if (myBettingList.isNullOrEmpty()) return
        // A new adapter is built for each state, keyed by the user's betting id, which must be set
        // whenever the list is non-empty.
        adapter = MainAdapter(state.myBettingId!!)
        adapter.submitList(myBettingList)
        // The same RecyclerView is looked up three times; setting its layout manager and adapter
        // each time replaces the previous ones.
        requireView().findViewById<RecyclerView>(R.id.rv_tb1).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_tb1).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_tb1).adapter = adapter
    }

    /**
     * Reacts to each socket message by closing the screen near the end of a round and showing the
     * seconds left on OK.
     */
    fun getMessage(loto: SocketMessage) {
        // Leave the screen once the countdown reaches 10 seconds or has stopped
        if (loto.isCountDowning && loto.countDown!! <= 10) {
            (requireActivity() as? ShareActivity)?.onBackPressed()
        }
        // A message that is not counting down also closes the screen, whatever its countDown
        // value.
        if (!loto.isCountDowning) {
            (requireActivity() as? ShareActivity)?.onBackPressed()
        }
        val intTime = loto.countDown
        // Show the seconds left before betting closes
        if (intTime in 11..15) {
            btnOk.text = "OK(${intTime?.minus(10)})"
        }
    }
}
