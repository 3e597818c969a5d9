package com.midazo.lotto.config

object Config {
    /**
     * Both URLs share one host and port by default; SOCKET_URL adds the /loto-betting path. The
     * system properties lotto.baseUrl and lotto.socketUrl point them at another server.
     */
    @JvmField val BASE_URL: String = System.getProperty("lotto.baseUrl", "http://203.0.113.10:4000")
    @JvmField val SOCKET_URL: String = System.getProperty("lotto.socketUrl", "$BASE_URL/loto-betting")
}
