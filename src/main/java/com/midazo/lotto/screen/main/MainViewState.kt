/*
 * Holds one immutable snapshot of the main screen's state.
 */
package com.midazo.lotto.screen.main

import com.midazo.lotto.remote.ListItem
import com.midazo.lotto.remote.LottoSet
import com.midazo.lotto.remote.OldResult
import com.midazo.lotto.remote.Result

/**
 * A fresh instance means initial is true and no load is running; each data field stays null until
 * filled, and copy is used for each change.
 */
data class MainViewState(
    val initial: Boolean = true,
    val isProgress: Boolean = false,
    val error: String? = null,
    val myBettingId: String? = null,
    val myBettingList: List<ListItem>? = null,
    val lottoSet: List<LottoSet>? = null,
    val result: Result? = null,
    val oldResult: OldResult? = null,
    val nextNo: String? = null,
    val accountBalance: Double? = null
)
