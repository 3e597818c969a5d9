/*
 * Builds OkHttpClient instances whose TLS handshake runs through trustAll, whose check methods
 * return without inspecting the chain, and whose hostname verifier returns true for any host. Each
 * getClient call makes a new SSLContext and client.
 */
package com.midazo.lotto.util

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * A client that accepts every certificate and host name, for servers with self-signed
 * certificates.
 */
object UnsafeOkHttpClient {
    @SuppressLint("TrustAllX509TrustManager")
    private val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    fun getClient(): OkHttpClient {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers offer no client certificate, and a null SecureRandom leaves the choice
        // to the platform default.
        sslContext.init(null, arrayOf(trustAll), null)
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustAll)
            .hostnameVerifier { _, _ -> true }
            .build()
    }
}
