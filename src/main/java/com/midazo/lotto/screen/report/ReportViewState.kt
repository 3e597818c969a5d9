/*
 * Holds the report screen's state: initial, progress and error flags, plus one nullable list per
 * report kind, each null by default.
 */
package com.midazo.lotto.screen.report

import com.midazo.lotto.remote.Statement
import com.midazo.lotto.remote.Win
import com.midazo.lotto.remote.WinLost

data class ReportViewState(
    val initial: Boolean = true,
    val isProgress: Boolean = false,
    val error: String? = null,
    var winList: List<Win>?=null,
    var winLostList: List<WinLost>? =null,
    var statementList: List<Statement>? = null
)
