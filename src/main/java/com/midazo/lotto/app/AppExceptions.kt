/*
 * An exception whose message is the given code string.
 */
package com.midazo.lotto.app

class AppExceptions(code: String): Exception(code)
