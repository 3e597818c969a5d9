/*
 * Maps a throwable to a bracketed code: connect or socket timeout gives [120], a concurrent
 * timeout gives [121], and anything else gives [122].
 */
package com.midazo.lotto.app

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

fun Throwable.getErrorCode(): String {
    return when {
        this is SocketTimeoutException ||
        this is ConnectException -> "[120]"
        this is TimeoutException -> "[121]"
        else -> "[122]"
    }
}
