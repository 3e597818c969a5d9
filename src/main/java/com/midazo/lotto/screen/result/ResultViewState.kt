/*
 * Result screen state; getResult reads only isProgress and resultList.
 */
package com.midazo.lotto.screen.result

import com.midazo.lotto.remote.Result

data class ResultViewState(
    val initial: Boolean = true,
    val isProgress: Boolean = false,
    val error: String? = null,
    var resultList: List<Result>? = null
)
