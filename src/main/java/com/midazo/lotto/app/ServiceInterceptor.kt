/*
 * Adds the stored token as the Authorization header on each request. It skips requests that carry
 * a No-Authentication header and skips an empty token. Otherwise the request passes on unchanged.
 */
package com.midazo.lotto.app

import com.midazo.lotto.util.PrefHelper
import okhttp3.Interceptor
import okhttp3.Response

class ServiceInterceptor(private val prefHelper: PrefHelper) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        // The No-Authentication marker is only checked, not removed, so it is still sent with the
        // request.
        if (original.header("No-Authentication") == null) {

            if (prefHelper.getToken().isNotEmpty()) {
                val finalToken = prefHelper.getToken()
                original = original.newBuilder()
                        .addHeader("Authorization", finalToken)
                        .build()
            }
        }

        return chain.proceed(original)
    }
}
