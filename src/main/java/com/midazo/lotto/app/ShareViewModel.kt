/*
 * Holds the state for the main, play, result and report screens and relays live socket events to
 * observers. Each screen keeps an immutable view state in its own LiveData, and every update
 * replaces it with a copy of the previous value. Each remote call follows the same path: it
 * refuses to start while its screen is in progress, marks progress, then runs the API call on the
 * IO scheduler and delivers the result on the main thread. On resultCode "1" the response data is
 * copied into state, and on any other code or an error the state gets an error message. Socket
 * callbacks arrive through EventListener and are posted to the connectivity and message LiveData.
 */
package com.midazo.lotto.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.GsonBuilder
import com.midazo.lotto.base.BaseViewModel
import com.midazo.lotto.remote.ApiService
import com.midazo.lotto.remote.ConnectivityStates
import com.midazo.lotto.remote.EventListener
import com.midazo.lotto.remote.PlayRequest
import com.midazo.lotto.remote.Result
import com.midazo.lotto.remote.SocketMessage
import com.midazo.lotto.remote.SocketService
import com.midazo.lotto.remote.User
import com.midazo.lotto.screen.main.MainViewState
import com.midazo.lotto.screen.play.PlayViewState
import com.midazo.lotto.screen.report.ReportViewState
import com.midazo.lotto.screen.result.ResultViewState
import com.midazo.lotto.util.ModelPreferencesManager
import com.midazo.lotto.util.PrefHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URISyntaxException
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Registers itself as the socket's EventListener only between startListeningToSocketServer and
 * stopListeningToSocketServer.
 */
class ShareViewModel(
    private val apiService: ApiService,
    private val prefHelper: PrefHelper,
    private val socketService: SocketService
): BaseViewModel(), EventListener {

    /**
     * Written only with postValue from socket callbacks, so it can be fed from a non-main thread.
     */
    private val newMessagesLD = MutableLiveData<SocketMessage>()
    /**
     * Holds one of the ConnectivityStates constants, set by whichever connection callback fired
     * last.
     */
    private val connectivityStateLD = MutableLiveData<Int>()

    //MainScreenState
    private val _mainState = MutableLiveData(MainViewState())
    /**
     * A read-only view of the same state, so screens can observe it but only this class writes it.
     */
    val getMainState: LiveData<MainViewState> = _mainState
    /**
     * The non-null assertion relies on the state being created with a default MainViewState and
     * never set to null.
     */
    private fun prevMain() = _mainState.value!!

    //PlayScreenState
    private val _playState = MutableLiveData(PlayViewState())
    val getPlayState: LiveData<PlayViewState> = _playState
    private fun prevPlay() = _playState.value!!

    //ResultScreenState
    private val _resultState = MutableLiveData(ResultViewState())
    val getResultState: LiveData<ResultViewState> = _resultState
    private fun prevResult() = _resultState.value!!

    //ReportScreenState
    private val _reportState = MutableLiveData(ReportViewState())
    val getReportState: LiveData<ReportViewState> = _reportState
    private fun prevReport() = _reportState.value!!

    //Selection
    val selected = MutableLiveData<SelectOption>()
    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun select(item: SelectOption) {
        selected.value = item
    }

    /**
     * Exposed as LiveData so observers cannot push messages themselves.
     */
    val getMessage: LiveData<SocketMessage>
        get() = newMessagesLD

    val getConnectivityStates: LiveData<Int>
        get() = connectivityStateLD

    fun remoteReport() {
        // A second call while a request is still in flight is ignored rather than queued.
        if (_reportState.value!!.isProgress) return
        _reportState.value = prevReport().copy(isProgress = true)

        val gson = GsonBuilder().create()
        // Reads the stored USER JSON. If no user is stored, getString returns null, Gson returns
        // null, and user!! throws.
        val user = gson.fromJson(ModelPreferencesManager.preferences.getString("USER", null), User::class.java)

        // A response slower than 30 seconds ends in a TimeoutException, which takes the error
        // branch below.
        val disposable = apiService.remoteReportScreen(user!!.id).timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { response ->
                            if (response.resultCode == "1") {
                                // With resultCode "1" but null data, no state is written in this
                                // branch.
                                response.data?.let {
                                    // Replaces the three lists and keeps every other report field
                                    // as it was. The response's winLostLst feeds winLostList.
                                    _reportState.value = prevReport().copy(
                                            isProgress = false,
                                            error = null,
                                            winList = it.winList,
                                            winLostList = it.winLostLst,
                                            statementList = it.statementList
                                    )
                                }
                            } else _reportState.value = prevReport().copy(
                                    isProgress = false,
                                    error = "[${response.message.description}]"
                            )
                        },
                        { throwable ->
                            val message = "ប្រតិបត្តិការមិនជោគជ័យ\n${throwable.getErrorCode()}"
                            // The error text is a fixed message followed by a newline and the
                            // throwable's error code.
                            _reportState.value = prevReport().copy(isProgress = false, error = message)
                        }
                )
        // Tracked in the inherited disposables collection so the subscription can be disposed with
        // the others.
        disposables.add(disposable)
    }

    /**
     * Uses the same in-progress guard as the report call, and it needs no stored user.
     */
    fun remoteResult() {
        if (_resultState.value!!.isProgress) return
        _resultState.value = prevResult().copy(isProgress = true)

        val disposable = apiService.remoteResultScreen().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { response ->
                            if (response.resultCode == "1") {
                                // With resultCode "1" but null data, the result state is left as
                                // it was.
                                response.data?.let { resultScreenData ->
                                    val sortedList: List<Result>? = resultScreenData.resultList?.sortedBy { it.no }
                                    // The sorted list is ascending by no, so entries numbered 3,
                                    // 1, 2 are shown as 1, 2, 3. A null resultList stays null.
                                    _resultState.value = prevResult().copy(
                                            isProgress = false,
                                            error = null,
                                            resultList = sortedList
                                    )
                                }
                            } else _resultState.value = prevResult().copy(
                                    isProgress = false,
                                    error = "[${response.message.description}]"
                            )
                        },
                        { throwable ->
                            val message = "ប្រតិបត្តិការមិនជោគជ័យ\n${throwable.getErrorCode()}"
                            // Clears progress and keeps the previous resultList alongside the
                            // error.
                            _resultState.value = prevResult().copy(isProgress = false, error = message)
                        }
                )
        disposables.add(disposable)
    }

    /**
     * The play screen's isProgress is checked before the user is read or the request body is
     * built.
     */
    fun remoteCreateBettingAPI(setId: String, date: String, cast: Double, amount: Int) {
        if (_playState.value!!.isProgress) return
        val gson = GsonBuilder().create()
        val user = gson.fromJson(ModelPreferencesManager.preferences.getString("USER", null), User::class.java)

        //Pass parameters to request api
        val userId = user!!.id
        // nextNo comes from the main state, so remoteMainScreenAPI must have succeeded first.
        // Otherwise this assertion throws.
        val no = _mainState.value!!.nextNo!!
        // Sends the bet for the draw number taken from the main screen, together with the stored
        // user's id.
        val body = PlayRequest(setId, userId, no, date, cast, amount)

        // Reset every field while the request is in progress
        _playState.value = prevPlay().copy(false, true, null, null, null, null)

        // The request times out after 30 seconds, like the main and report calls.
        val disposable = apiService.createBetting(body).timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { response ->
                            if (response.resultCode == "1") {
                                // Only the first entry of myBetting is used, and a null or empty
                                // list leaves bettingId and bettingData null.
                                response.data?.let {playScreenData ->
                                    _playState.value = prevPlay().copy(
                                            isProgress = false,
                                            error = null,
                                            myBettingId = playScreenData.myBetting?.firstOrNull()?.id,
                                            myBettingList = playScreenData.myBetting?.firstOrNull()?.data,
                                            accountBalance = playScreenData.accountBalance
                                    )
                                    // Mirrors the new betting and balance into the main state, so
                                    // the main screen updates without another fetch. The main
                                    // state's isProgress and error are not touched.
                                    _mainState.value = prevMain().copy(
                                            myBettingId = playScreenData.myBetting?.firstOrNull()?.id,
                                            myBettingList = playScreenData.myBetting?.firstOrNull()?.data,
                                            accountBalance = playScreenData.accountBalance
                                    )
                                }
                            } else _playState.value = prevPlay().copy(
                                    isProgress = false,
                                    error = "[${response.message.description}]"
                            )
                        },
                        { throwable ->
                            val message = "ប្រតិបត្តិការមិនជោគជ័យ\n${throwable.getErrorCode()}"
                            // Only the play state gets the error, and the main state keeps its
                            // last values.
                            _playState.value = prevPlay().copy(isProgress = false, error = message)
                        }
                )
        disposables.add(disposable)
    }

    /**
     * Takes the user id as an argument instead of reading the stored USER entry.
     */
    fun remoteMainScreenAPI(userId: String) {
        // This guard is separate from the play guard, so a main refresh and a bet can run at the
        // same time.
        if (_mainState.value!!.isProgress) return
        // Reset every field while the request is in progress
        _mainState.value = prevMain().copy(false, true, null, null, null, null, null, null, null, null)
        val disposable = apiService.remoteMainScreen(userId).timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { response ->
                            if (response.resultCode == "1") {
                                // A successful response also supplies nextNo, which later bets
                                // depend on.
                                response.data?.let { mainScreenData ->
                                    _mainState.value = prevMain().copy(
                                            isProgress = false,
                                            error = null,
                                            myBettingId = mainScreenData.myBetting?.firstOrNull()?.id,
                                            myBettingList = mainScreenData.myBetting?.firstOrNull()?.data,
                                            lottoSet = mainScreenData.lottoSet,
                                            result = mainScreenData.result?.firstOrNull(),
                                            oldResult = mainScreenData.oldResult,
                                            nextNo = mainScreenData.nextNo,
                                            accountBalance = mainScreenData.accountBalance,
                                    )
                                    // Leaves the play state's isProgress and error
                                    // untouched, so a bet in flight keeps its own progress flag.
                                    _playState.value = prevPlay().copy(
                                            myBettingId = mainScreenData.myBetting?.firstOrNull()?.id,
                                            myBettingList = mainScreenData.myBetting?.firstOrNull()?.data,
                                            accountBalance = mainScreenData.accountBalance
                                    )
                                }
                            } else _mainState.value = prevMain().copy(
                                    isProgress = false,
                                    error = "[${response.message.description}]",
                            )
                        },
                        { throwable ->
                            val message = "ប្រតិបត្តិការមិនជោគជ័យ\n${throwable.getErrorCode()}"
                            // On failure the main state keeps the nulls written when the request
                            // started, plus this message.
                            _mainState.value = prevMain().copy(
                                    isProgress = false,
                                    error = message,
                            )
                        }
                )
        // Tracked with the other subscriptions in the inherited disposables collection.
        disposables.add(disposable)
    }


    /**
     * Does nothing when TOKEN_KEY is empty, so no socket is opened before a token exists.
     */
    fun startListeningToSocketServer() {
        if (prefHelper.TOKEN_KEY.isEmpty()) {
            return
        }

        // Every session joins this one fixed room, sent as the _id field.
        val tableId = "group-loto-betting"

        try {
            val tableObj = JSONObject()
            tableObj.put("_id", tableId)
            // The listener is registered before listening starts, so events from the first
            // connection can reach this class.
            socketService.registerListener(this)
            socketService.startListening(tableObj)
        } catch (e: URISyntaxException) {
            // If startListening throws URISyntaxException, the trace is printed, and the listener
            // registered above stays registered.
            e.printStackTrace()
        }

    }

    /**
     * Uses the same empty-token guard as start, so the start and stop calls stay paired.
     */
    fun stopListeningToSocketServer() {
        if (prefHelper.TOKEN_KEY.isEmpty()) {
            return
        }

        // Unregistering first stops this class from receiving callbacks during shutdown.
        socketService.unregisterListener(this)
        socketService.stopListening()
    }

    override fun onConnect() {
        // postValue lets these callbacks arrive on any thread.
        connectivityStateLD.postValue(ConnectivityStates.STATE_CONNECTED)
    }

    override fun onReconnectionTimeout() {
        connectivityStateLD.postValue(ConnectivityStates.STATE_TIMEOUT)
    }

    override fun onConnectionError() {
        connectivityStateLD.postValue(ConnectivityStates.STATE_NOT_CONNECTED)
    }

    override fun onReconnect() {
        connectivityStateLD.postValue(ConnectivityStates.STATE_RECONNECTING)
    }

    override fun onDisconnect() {
        connectivityStateLD.postValue(ConnectivityStates.STATE_DISCONNECTED)
    }

    /**
     * If several messages are posted before the main thread runs, observers see only the last one,
     * because postValue keeps only the latest pending value.
     */
    override fun onNewMessage(chatMessage: SocketMessage) {
        newMessagesLD.postValue(chatMessage)
    }

}
