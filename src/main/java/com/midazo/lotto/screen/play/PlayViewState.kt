/*
 * Holds the play screen's state; myBettingList and accountBalance are var, so they can change
 * without copy.
 */
package com.midazo.lotto.screen.play

import com.midazo.lotto.remote.ListItem

data class PlayViewState(
    val initial: Boolean = true,
    val isProgress: Boolean = false,
    val error: String? = null,
    val myBettingId: String? = null,
    var myBettingList: List<ListItem>? = null,
    var accountBalance: Double? = null
)
