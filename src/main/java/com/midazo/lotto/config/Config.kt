package com.midazo.lotto.config

object Config {
    /**
     * Both URLs share one host and port; SOCKET_URL adds the /loto-betting path.
     */
    const val BASE_URL = "http://203.0.113.10:4000"
    const val SOCKET_URL = "http://203.0.113.10:4000/loto-betting"
}
