/*
 * Drives the main game screen by observing three ShareViewModel streams (connectivity, socket
 * messages and main-screen state) against the view lifecycle, and turns each update into
 * visibility changes, sounds and Rx animations on twenty ball views. A socket message carries
 * either a countdown value, which getMessage maps to a screen phase, or a result array, which
 * fills the balls and animates the last one. Main-state updates fill the betting list, the game
 * number, the total, the small/big and range badges, and the balance in the host ShareActivity
 * toolbar. Sounds live from onCreate to onDestroy, while views and animation subscriptions live
 * from onViewCreated to onDestroyView.
 */
package com.midazo.lotto.screen.main

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.brasavia.printooth.Printooth
import com.brasavia.printooth.data.printable.Printable
import com.brasavia.printooth.data.printable.TextPrintable
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.app.ShareViewModel
import com.midazo.lotto.base.BaseFragment
import com.midazo.lotto.extension.blink
import com.midazo.lotto.extension.slideIn
import com.midazo.lotto.extension.slideOut
import com.midazo.lotto.extension.waitingLotto
import com.midazo.lotto.extension.zoomIn
import com.midazo.lotto.remote.ConnectivityStates
import com.midazo.lotto.remote.ListItem
import com.midazo.lotto.remote.SocketMessage
import com.midazo.lotto.remote.User
import com.midazo.lotto.screen.splash.SplashScreenActivity
import com.midazo.lotto.util.ModelPreferencesManager
import com.midazo.lotto.util.PrefHelper
import com.midazo.lotto.view.LottoView
import com.midazo.lotto.view.ResultView
import com.midazo.lotto.view.SettingButtonView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

/**
 * Expects to be hosted by ShareActivity: onCreate and onViewCreated cast requireActivity() to it
 * and reach into its toolbar views, so any other host throws ClassCastException there.
 */
class MainFragment : BaseFragment(R.layout.fragment_main) {

    //countdown when play game
    lateinit var countDown: MediaPlayer

    //beton there please
    lateinit var betPlease: MediaPlayer

    //beton touch
    lateinit var betTouch: MediaPlayer

    //good luck
    lateinit var goodLuck: MediaPlayer

    //total all result
    lateinit var result: MediaPlayer

    //repeatTime when waiting result
    val repeatTime = 2L

    //big lotto when is not play
    lateinit var ivBigLogo: ImageView

    //small lotto to show result of game
    lateinit var lottoGroup: Group

    //lotto view 1 - x when play game frame
    lateinit var lottoView1: LottoView
    lateinit var lottoView2: LottoView
    lateinit var lottoView3: LottoView
    lateinit var lottoView4: LottoView
    lateinit var lottoView5: LottoView
    lateinit var lottoView6: LottoView
    lateinit var lottoView7: LottoView
    lateinit var lottoView8: LottoView
    lateinit var lottoView9: LottoView
    lateinit var lottoView10: LottoView
    lateinit var lottoView11: LottoView
    lateinit var lottoView12: LottoView
    lateinit var lottoView13: LottoView
    lateinit var lottoView14: LottoView
    lateinit var lottoView15: LottoView
    lateinit var lottoView16: LottoView
    lateinit var lottoView17: LottoView
    lateinit var lottoView18: LottoView
    lateinit var lottoView19: LottoView
    lateinit var lottoView20: LottoView

    /**
     * Holds lottoView1 to lottoView20 in order, so position i of a result array lands on
     * lottoView(i+1). getMessage indexes this list directly, and the 119 phase walks it to reset
     * every ball.
     */
    lateinit var arrayLottoView: ArrayList<LottoView>

    //text result when play of countdown and sum of result
    lateinit var tvResult: TextView
    /**
     * Shows the total from the main state's result, while tvResult shows the countdown digits.
     */
    lateinit var tvResultSmall: TextView
    var lottoAnimationDrawable: AnimationDrawable? = null

    //actively when View Games and result
    lateinit var vBigSmal: ResultView
    /**
     * vBigSmal shows the small/big badge chosen by getResultSmallOrBig, and vRang shows the band 1
     * to 5 chosen by getResultRange. The countdown phases 0 to 10 and each result message reset
     * both to a plain white circle.
     */
    lateinit var vRang: ResultView

    lateinit var btnPlay: SettingButtonView
    /**
     * Each branch of getMessage sets this frame and btnPlay together: the frame is visible exactly
     * when betting is locked.
     */
    lateinit var btnPlayFrame: View

    /**
     * This shareViewModel supplies the three observed streams and serves the remoteMainScreenAPI
     * reload calls.
     */
    private val shareViewModel: ShareViewModel = App.injectShareViewModel()

    /**
     * Rebuilt by getMain on every state that carries a non-empty betting list; being lateinit, it
     * throws if read before such a state arrives.
     */
    lateinit var adapter: MainAdapter

    /**
     * Checked before each sound; when getIsMute() returns true, no sound is started.
     */
    val sharePref: PrefHelper = App.injectPrefHelper()

    /**
     * Parsed in onViewCreated, then supplies user.id to the remoteMainScreenAPI calls made from
     * getStatus and from the 129 countdown phase.
     */
    lateinit var user: User

    // The running animations, disposed with the view so none of them ends on a released sound.
    private val animations = CompositeDisposable()

    /**
     * Sounds are created once per fragment instance, not per view, so they survive view
     * recreation; onDestroy releases them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val act = requireActivity() as ShareActivity
        betPlease = MediaPlayer.create(act, R.raw.betplease)
        betTouch = MediaPlayer.create(act, R.raw.bettouch)
        countDown = MediaPlayer.create(act, R.raw.countdown)
        goodLuck = MediaPlayer.create(act, R.raw.goodluck)
        result = MediaPlayer.create(act, R.raw.result)
    }

    override fun onDestroyView() {
        // clear() rather than dispose(): it stops the outgoing view's animations but leaves the
        // composite open, so the same fragment instance can add animations again when its view is
        // recreated. A disposed composite would dispose every later addition immediately.
        animations.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases all five players. The observers that start them are bound to
        // viewLifecycleOwner, and the view is destroyed before onDestroy runs.
        listOf(betPlease, betTouch, countDown, goodLuck, result).forEach { it.release() }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val act = requireActivity() as ShareActivity
        // The user is stored as JSON under "USER". If no entry exists, getString returns null,
        // Gson's fromJson returns null for it and the !! throws, so a user must be saved before
        // this screen opens.
        val userString =
            ModelPreferencesManager.preferences.getString("USER", null)
        user = GsonBuilder().create().fromJson(userString, User::class.java)!!

        act.userNameTextView.text = user.userName

        // The observers attach before the views below are looked up. This works because LiveData
        // delivers only while viewLifecycleOwner is at least STARTED, which happens after
        // onViewCreated returns; any pending value is delivered at that point.
        shareViewModel.getConnectivityStates.observe(viewLifecycleOwner, Observer {
            getStatus(it)
        })
        shareViewModel.getMessage.observe(viewLifecycleOwner, Observer {
            getMessage(it)
        })

        shareViewModel.getMainState.observe(viewLifecycleOwner, Observer {
            getMain(it)
        })

        lottoView1 = view.findViewById(R.id.v1)
        lottoView2 = view.findViewById(R.id.v2)
        lottoView3 = view.findViewById(R.id.v3)
        lottoView4 = view.findViewById(R.id.v4)
        lottoView5 = view.findViewById(R.id.v5)
        lottoView6 = view.findViewById(R.id.v6)
        lottoView7 = view.findViewById(R.id.v7)
        lottoView8 = view.findViewById(R.id.v8)
        lottoView9 = view.findViewById(R.id.v9)
        lottoView10 = view.findViewById(R.id.v10)
        lottoView11 = view.findViewById(R.id.v11)
        lottoView12 = view.findViewById(R.id.v12)
        lottoView13 = view.findViewById(R.id.v13)
        lottoView14 = view.findViewById(R.id.v14)
        lottoView15 = view.findViewById(R.id.v15)
        lottoView16 = view.findViewById(R.id.v16)
        lottoView17 = view.findViewById(R.id.v17)
        lottoView18 = view.findViewById(R.id.v18)
        lottoView19 = view.findViewById(R.id.v19)
        lottoView20 = view.findViewById(R.id.v20)

        arrayLottoView = arrayListOf(
            lottoView1,
            lottoView2,
            lottoView3,
            lottoView4,
            lottoView5,
            lottoView6,
            lottoView7,
            lottoView8,
            lottoView9,
            lottoView10,
            lottoView11,
            lottoView12,
            lottoView13,
            lottoView14,
            lottoView15,
            lottoView16,
            lottoView17,
            lottoView18,
            lottoView19,
            lottoView20
        )

        tvResult = view.findViewById(R.id.tv_result_show)
        tvResultSmall = view.findViewById(R.id.tv_result_number)
        ivBigLogo = view.findViewById(R.id.iv_big_logo)
        lottoGroup = view.findViewById(R.id.group_lotto)
        vBigSmal = view.findViewById(R.id.v_big_small)
        vRang = view.findViewById(R.id.v_range)
        btnPlay = view.findViewById(R.id.btn_play)
        btnPlayFrame = view.findViewById(R.id.v_frame_play)
        btnPlay.setOnClickListener(PlayClickListener(this))
        val btnResult = view.findViewById<SettingButtonView>(R.id.btn_result)

        btnResult.setOnClickListener(ResultClickListener(this))
        // The toolbar icons belong to the activity, so each new view of this fragment makes them
        // visible and binds the setting and report clicks again.
        act.groupToolbarIcons.visibility = View.VISIBLE
        act.settingImageView.setOnClickListener(SettingClickListener(act, this))
        act.reportImageView.setOnClickListener(ReportClickListener(act, this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Merges twenty waitingLotto animations, one per ball image, each repeated repeatTime (2)
     * times. The merged Completable completes only when all twenty have completed, and it fails as
     * soon as any one fails.
     */
    private fun animateSmallLogo(): Completable {
        return Completable.mergeArray(
            lottoView1.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView2.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView3.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView4.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView5.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView6.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView7.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView8.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView9.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView10.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView11.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView12.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView13.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView14.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView15.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView16.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView17.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView18.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView19.imageViewLoto.waitingLotto().repeat(repeatTime),
            lottoView20.imageViewLoto.waitingLotto().repeat(repeatTime)
        )
    }

    /**
     * Wraps AnimateLottoViewOnSubscribe so the ball animation starts only on subscription, and
     * starts again on each resubscription.
     */
    private fun animateLottoView(lottoView: LottoView, number: Int): Completable {
        return Completable.create(
            AnimateLottoViewOnSubscribe(
                this,
                lottoView, number
            )
        )
    }


    /**
     * Slides the big logo in and then out, with 20f for both steps. Wrapping the single chain in
     * mergeArray gives the same result as returning the chain itself.
     */
    private fun animationResetLogo(ivBigLogo: ImageView, groupLotto: Group): Completable {
        return Completable.mergeArray(
            ivBigLogo.slideIn(20f).andThen(ivBigLogo.slideOut(20f))
        )
    }

    /**
     * Runs two chains side by side and completes when both do. The first is the ball animation
     * followed by a zoom of the ball image. The second plays the number animation five times on
     * the main thread, then runs AnimateALottoCompleteAction once with the final number, then
     * zooms the number text.
     */
    private fun animateALotto(lottoView: LottoView, number: Int): Completable {
        return Completable.mergeArray(
            animateLottoView(lottoView, number)
                .andThen(animateLottoZoom(lottoView.imageViewLoto)),
            animateLottoNumber(lottoView)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(5)
                .doOnComplete(AnimateALottoCompleteAction(lottoView, number))

                .andThen(animateLottoZoom(lottoView.tvNumber))
        )
    }


    /**
     * Each subscription starts a fresh run through AnimateLottoNumberOnSubscribe, which is what
     * lets repeat(5) in animateALotto play it five times.
     */
    private fun animateLottoNumber(lottoView: LottoView): Completable {
        return Completable.create(AnimateLottoNumberOnSubscribe(lottoView))
    }

    private fun animateLottoZoom(view: View): Completable {
        return view.zoomIn()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Handles one socket message. When isCountDowning is set, countDown selects a phase; the when
     * tests its branches top to bottom, so 9 and 10 get their own handling. Values such as 11 to
     * 118, anything above 129 and negatives fall to else, which shows the big logo with betting
     * open. Without isCountDowning, the message is a result and resultArray must be non-null.
     */
    fun getMessage(loto: SocketMessage) {
        if (loto.isCountDowning) {
            val count = loto.countDown
            when (count) {
                in 1..8 -> {
                    // Seconds 1 to 8 of the locked phase: the ball group replaces the big logo,
                    // betting is locked, and the tick sound starts on each message unless muted.
                    lottoGroup.visibility = View.VISIBLE
                    ivBigLogo.visibility = View.INVISIBLE
                    btnPlay.isEnabled = false
                    btnPlayFrame.visibility = View.VISIBLE
                    tvResult.text = loto.countDown.toString()
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_red_600
                        )
                    )
                    vRang.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vRang.tvResult.text = ""

                    vBigSmal.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vBigSmal.tvResult.background = null

                    if (!sharePref.getIsMute()) {
                        countDown.start()
                    }
                }
                // At 9 the same locked layout is set. The big logo then slides out and the ball
                // group slides in, and only after that does the waiting animation start, repeated
                // 4 times, so each ball runs waitingLotto 2 × 4 = 8 times. Both subscriptions go
                // into animations, so destroying the view stops them.
                9 -> {
                    lottoGroup.visibility = View.VISIBLE
                    ivBigLogo.visibility = View.INVISIBLE
                    btnPlay.isEnabled = false
                    btnPlayFrame.visibility = View.VISIBLE
                    tvResult.text = loto.countDown.toString()
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_red_600
                        )
                    )
                    vRang.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vRang.tvResult.text = ""

                    vBigSmal.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vBigSmal.tvResult.background = null

                    if (!sharePref.getIsMute()) {
                        countDown.start()
                    }

                    animations.add(ivBigLogo.slideOut(0f)
                        .andThen(lottoGroup.slideIn(0f))
                        .subscribe(Action {
                            animations.add(animateSmallLogo()
                                .repeat(4)

                                .subscribe())
                        }))

                }

                // At 10 the game number is taken from the current main state's nextNo. If no state
                // has been posted yet, value is null and the text view shows empty.
                10 -> {
                    lottoGroup.visibility = View.VISIBLE
                    ivBigLogo.visibility = View.INVISIBLE
                    btnPlay.isEnabled = false
                    btnPlayFrame.visibility = View.VISIBLE
                    tvResult.text = loto.countDown.toString()
                    val tvGameNumber: TextView = requireView().findViewById(R.id.tv_game_number)
                    tvGameNumber.text = shareViewModel.getMainState.value?.nextNo
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_red_600
                        )
                    )

                    vRang.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vRang.tvResult.text = ""

                    vBigSmal.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vBigSmal.tvResult.background = null

                    if (!sharePref.getIsMute()) {
                        countDown.start()
                    }
                }
                // At 0 the good-luck sound plays instead of the tick, and the countdown text
                // blinks once.
                0 -> {
                    lottoGroup.visibility = View.VISIBLE
                    ivBigLogo.visibility = View.INVISIBLE
                    btnPlay.isEnabled = false
                    btnPlayFrame.visibility = View.VISIBLE
                    tvResult.text = loto.countDown.toString()
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_red_600
                        )
                    )
                    vRang.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vRang.tvResult.text = ""

                    vBigSmal.vBox.setBackgroundResource(R.drawable.bg_circle_white)
                    vBigSmal.tvResult.background = null

                    if (!sharePref.getIsMute()) {
                        goodLuck.start()
                    }
                    tvResult.blink(1)
                }
                // At 119 betting reopens. The ball group slides out and the big logo slides in,
                // and only then is each of the twenty balls reset to the logo drawable with empty
                // number text, so the old results stay visible during the slide. tvResult keeps
                // its text on this message.
                119 -> {
                    lottoGroup.visibility = View.INVISIBLE
                    ivBigLogo.visibility = View.VISIBLE
                    btnPlay.isEnabled = true
                    btnPlayFrame.visibility = View.INVISIBLE
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_white
                        )
                    )

                    animations.add(lottoGroup.slideOut(0.0f)
                        .andThen(ivBigLogo.slideIn(0.0f))
                        .subscribe(Action {
                            for (value in arrayLottoView) {
                                value.imageViewLoto.setBackgroundResource(R.drawable.ic_logo)
                                value.tvNumber.text = ""
                            }
                        }))

                }
                in 120..128 -> {
                    // From 120 to 128 betting stays open, and the ball group stays visible with
                    // white countdown text.
                    lottoGroup.visibility = View.VISIBLE
                    ivBigLogo.visibility = View.INVISIBLE
                    btnPlay.isEnabled = true
                    btnPlayFrame.visibility = View.INVISIBLE
                    tvResult.text = loto.countDown.toString()
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_white
                        )
                    )
                }
                // At 129 the bet-please sound plays and remoteMainScreenAPI is asked to reload the
                // main-screen state for user.id. tvResult keeps its previous text on this message.
                129 -> {
                    lottoGroup.visibility = View.VISIBLE
                    ivBigLogo.visibility = View.INVISIBLE
                    btnPlay.isEnabled = true
                    btnPlayFrame.visibility = View.INVISIBLE
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_white
                        )
                    )
                    if (!sharePref.getIsMute()) {
                        betPlease.start()
                    }
                    shareViewModel.remoteMainScreenAPI(user.id)
                }
                else -> {
                    lottoGroup.visibility = View.INVISIBLE
                    ivBigLogo.visibility = View.VISIBLE
                    btnPlay.isEnabled = true
                    btnPlayFrame.visibility = View.INVISIBLE
                    tvResult.text = loto.countDown.toString()
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_white
                        )
                    )
                }
            }
        } else {
            // A result message locks betting and fills the balls position by position: 1 to 20
            // green, 21 to 40 pink, 41 to 60 blue, and anything else, including 0 and values above
            // 60, yellow. For example, [5, 35, 61] colors lottoView1 green, lottoView2 pink and
            // lottoView3 yellow, and gives totalResult 101.
            btnPlay.isEnabled = false
            btnPlayFrame.visibility = View.VISIBLE
            resultLength = loto.resultArray!!.length()
            var totalResult = 0
            for (i in 0 until resultLength) {
                val eachResult: Int = loto.resultArray!!.getInt(i)
                totalResult += eachResult
                if (1 <= eachResult && 20 >= eachResult) {
                    this.arrayLottoView[i].imageViewLoto.setBackgroundResource(R.drawable.ic_green_circle)
                    this.arrayLottoView[i].tvNumber.text = eachResult.toString()
                    this.arrayLottoView[i].tvNumber.visibility = View.VISIBLE
                } else if (21 <= eachResult && 40 >= eachResult) {
                    this.arrayLottoView[i].imageViewLoto.setBackgroundResource(R.drawable.ic_pink_circle)
                    this.arrayLottoView[i].tvNumber.text = eachResult.toString()
                    this.arrayLottoView[i].tvNumber.visibility = View.VISIBLE
                } else if (41 <= eachResult && 60 >= eachResult) {
                    this.arrayLottoView[i].imageViewLoto.setBackgroundResource(R.drawable.ic_blue_circle)
                    this.arrayLottoView[i].tvNumber.text = eachResult.toString()
                    this.arrayLottoView[i].tvNumber.visibility = View.VISIBLE
                } else {
                    this.arrayLottoView[i].imageViewLoto.setBackgroundResource(R.drawable.ic_yellow_circle)
                    this.arrayLottoView[i].tvNumber.text = eachResult.toString()
                    this.arrayLottoView[i].tvNumber.visibility = View.VISIBLE
                }
            }
            tvResult.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
            // Both badges are reset to a plain white circle here. getResultSmallOrBig and
            // getResultRange set them again only when getMain receives a state with a result.
            vRang.vBox.setBackgroundResource(R.drawable.bg_circle_white)
            vRang.tvResult.text = ""

            vBigSmal.vBox.setBackgroundResource(R.drawable.bg_circle_white)
            vBigSmal.tvResult.background = null

            // the last drawn number is revealed with an animation
            val index = resultLength - 1
            // Only the last ball, at index resultLength − 1, is animated, using its own number.
            // GetMessageAction receives the message, that index and the summed total, and runs
            // once the animation completes. With 20 results the index is 19, which is lottoView20.
            animations.add(animateALotto(this.arrayLottoView[index], loto.resultArray!!.getInt(index))
                .subscribe(
                    GetMessageAction(
                        this,
                        loto,
                        index,
                        totalResult
                    )
                ))
        }
    }

    /**
     * Maps the codes from ConnectivityStates; any code not listed is ignored.
     */
    fun getStatus(status: Int) {
        when (status) {
            ConnectivityStates.STATE_NOT_CONNECTED -> {

                Log.d("Socket", "onNotconnected...")
                Toast.makeText(requireContext(), "មិនមាន Internet", Toast.LENGTH_LONG).show()

            }
            ConnectivityStates.STATE_RECONNECTING -> {
                Log.d("Socket", "onReconnecting...")
            }
            ConnectivityStates.STATE_CONNECTED -> {
                Log.d("Socket", "onConnected...")
                // Reloads the main state on connect only while the current state is flagged
                // initial. The !! requires the LiveData to already hold a state.
                if (shareViewModel.getMainState.value!!.initial) {
                    shareViewModel.remoteMainScreenAPI(user.id)
                }
            }
            ConnectivityStates.STATE_DISCONNECTED -> {
                Log.d("Socket", "onDisconnect...")
                // Disconnect opens the splash screen and then ends the whole process with
                // System.exit(0). Timeout also opens the splash screen, but only closes this
                // activity and those below it in the task, through finishAffinity.
                val mStartActivity = Intent(requireContext(), SplashScreenActivity::class.java)
                startActivity(mStartActivity)
                System.exit(0)
            }
            ConnectivityStates.STATE_TIMEOUT -> {
                Log.d("Socket", "onTimout...")
                val intent = Intent(requireContext(), SplashScreenActivity::class.java)
                startActivity(intent)
                requireActivity().finishAffinity()
            }
        }
    }

    /**
     * Applies a MainViewState in three independent parts, each run only if its field is set, so a
     * state carrying only a balance leaves the list and result views untouched.
     */
    fun getMain(state: MainViewState) {
        if (!state.myBettingList.isNullOrEmpty()) {
            // myBettingId must be non-null whenever the list is non-empty, or the !! throws.
            adapter = MainAdapter(state.myBettingId!!)
            adapter.submitList(state.myBettingList)
            requireView().findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
            adapter.printButtonListener = { index ->
                val item = adapter.currentList[index] as ListItem

                if (Printooth.hasPairedPrinter()) {

                    Toast.makeText(
                        requireContext(),
                        "Have printing paired",
                        Toast.LENGTH_SHORT
                    ).show()

                    // initializing ArrayList
                    val printables: ArrayList<Printable> = ArrayList()
                    val printable = TextPrintable.Builder()
                        .setText("Hello World")
                        .build()
                    printables.add(printable)

                    Printooth.printer().print(printables)

                } else {
                    Toast.makeText(
                        requireContext(),
                        "No printing paired",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }

        // totalValue must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. The same parsed total drives both badges: 800, for example, gives
        // small and range band 3.
        if (state.result != null) {
            val tvGameNumber = requireView().findViewById<TextView>(R.id.tv_game_number)
            tvGameNumber.text = state.result.no
            tvResultSmall.text = state.result.totalValue
            getResultSmallOrBig(Integer.parseInt(state.result.totalValue))
            getResultRange(Integer.parseInt(state.result.totalValue))
        }

        if (state.accountBalance != null) {
            val act2 = requireActivity() as? ShareActivity
            // as? makes this step do nothing if the host is not a ShareActivity. The balance is
            // converted to Double and truncated toward zero by toInt(), so 1234.99 is formatted as
            // 1234.
            act2?.balanceTextView?.text = currencyFormat(state.accountBalance.toDouble().toInt())
        }
    }

    /**
     * Holds the size of the last result array received by getMessage, and keeps that value until
     * the next result message.
     */
    var resultLength = 0


    /**
     * Bands the draw total: 210 to 810 is small with a blue stroke, and 811 to 1410 is big with a
     * red stroke. So 810 is small and 811 is big. A total outside 210 to 1410 leaves the badge as
     * it was, such as the white reset from getMessage.
     */
    fun getResultSmallOrBig(resultNumber: Int) {
        when (resultNumber) {
            in 210..810 -> {
                vBigSmal.vBox.setBackgroundResource(R.drawable.bg_circle_blue_stroke)
                vBigSmal.tvResult.setBackgroundResource(R.drawable.text_main_small)
            }
            in 811..1410 -> {
                vBigSmal.vBox.setBackgroundResource(R.drawable.bg_circle_red_stroke)
                vBigSmal.tvResult.setBackgroundResource(R.drawable.text_main_big)
            }
            else -> {
            }
        }
    }

    /**
     * Splits the same 210 to 1410 total into five bands labelled 1 to 5: 210–695, 696–763,
     * 764–855, 856–923 and 924–1410. For example, 900 falls in 856–923 and shows 4 with a red
     * stroke; totals outside 210 to 1410 change nothing.
     */
    fun getResultRange(resultNumber: Int) {
        when (resultNumber) {
            in 210..695 -> {
                vRang.vBox.setBackgroundResource(R.drawable.bg_circle_yellow_stroke)
                vRang.tvResult.text = "1"
            }
            in 696..763 -> {
                vRang.vBox.setBackgroundResource(R.drawable.bg_circle_blue_stroke)
                vRang.tvResult.text = "2"
            }
            in 764..855 -> {
                vRang.vBox.setBackgroundResource(R.drawable.bg_circle_green_stroke)
                vRang.tvResult.text = "3"
            }
            in 856..923 -> {
                vRang.vBox.setBackgroundResource(R.drawable.bg_circle_red_stroke)
                vRang.tvResult.text = "4"
            }
            in 924..1410 -> {
                vRang.vBox.setBackgroundResource(R.drawable.bg_circle_pink_stroke)
                vRang.tvResult.text = "5"
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads its user from preferences and everything else
         * from ShareViewModel.
         */
        fun newInstance() = MainFragment()
    }
}
