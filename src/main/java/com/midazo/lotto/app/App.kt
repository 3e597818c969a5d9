/*
 * Builds the app-wide objects once, when the process starts: model preferences, printer support,
 * debug logging in debug builds, screen guideline margins, and a Retrofit API client. Its OkHttp
 * client adds auth headers through ServiceInterceptor and then runs a profiler. The companion
 * object keeps the results so other code can share them. That code reaches them through the inject
 * functions, and through onAppStart and onAppStop, which start and stop socket listening on the
 * shared view model.
 */
package com.midazo.lotto.app

import android.app.Application
import android.content.Context
import android.util.Log
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor
import com.brasavia.printooth.Printooth
import com.midazo.lotto.BuildConfig
import com.midazo.lotto.config.Config
import com.midazo.lotto.remote.ApiService
import com.midazo.lotto.remote.SocketService
import com.midazo.lotto.util.ModelPreferencesManager
import com.midazo.lotto.util.PrefHelper
import com.midazo.lotto.util.UnsafeOkHttpClient
import com.midazo.lotto.util.getScreenRectPx
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ModelPreferencesManager.with(this)
        Printooth.init(this)

        if (BuildConfig.DEBUG) {
            Timber.uprootAll()
            Timber.plant(Timber.DebugTree())
        }

        // Width as a percentage of height; unusual aspect ratios get side margins
        val screenSize = getScreenRectPx().width() * 100 / getScreenRectPx().height()
        // Integer division truncates the ratio, and only values from 30 to 54 get no margins.
        // Example: 1080x2340 gives 108000/2340 = 46, so the guidelines are 0 and 1. A 1200x1920
        // screen gives 62, so it gets guidelines at 0.05 and 0.95.
        if (30 > screenSize || 54 < screenSize) {
            guidelineLeft = 0.05F
            guidelineRight = 0.95F
        } else {
            guidelineLeft = 0.0F
            guidelineRight = 1F
        }

        val context = appContext(this)
        prefHelper = PrefHelper(context)

        val mOkHttpClient = OkHttpClient.Builder().run {
            // Application interceptors run in the order they are added, so the profiler sees each
            // request after ServiceInterceptor has added the Authorization header.
            addInterceptor(ServiceInterceptor(prefHelper)).
            addInterceptor(OkHttpProfilerInterceptor()).
            readTimeout(5, TimeUnit.MINUTES).
            writeTimeout(5, TimeUnit.SECONDS).
            build()
        }

        // The RxJava2 adapter lets ApiService methods return Rx types. withNullSerialization makes
        // Moshi write null fields into request JSON instead of leaving them out.
        retrofit = Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .client(mOkHttpClient)
            .addCallAdapterFactory(callFactory())
            .addConverterFactory(converterFactory(moshi()))
            .build()

        apiService = retrofit.create(ApiService::class.java)

        socketService = SocketService()

        // The view model gets the same ApiService, PrefHelper and SocketService instances that the
        // inject functions hand out.
        shareViewModel = ShareViewModel(apiService, prefHelper, socketService)
    }

    private fun callFactory() = RxJava2CallAdapterFactory.create()

    private fun converterFactory(moshi: Moshi) = MoshiConverterFactory.create(moshi).withNullSerialization()

    private fun moshi(): Moshi {
        return Moshi.Builder().build()
    }

    private fun appContext(app: App): Context {
        return app
    }
    fun unSafeOkHttpClient(): OkHttpClient {
        return UnsafeOkHttpClient.getClient()
    }
    companion object {
        /**
         * These lateinit fields are set only in onCreate. Calling an inject function, onAppStart
         * or onAppStop before then throws UninitializedPropertyAccessException.
         */
        @androidx.annotation.Keep
        private lateinit var shareViewModel: ShareViewModel

        @androidx.annotation.Keep
        private lateinit var prefHelper: PrefHelper

        @androidx.annotation.Keep
        private lateinit var apiService: ApiService

        @androidx.annotation.Keep
        private lateinit var socketService: SocketService

        @androidx.annotation.Keep
        private lateinit var retrofit: Retrofit

        /**
         * onCreate overwrites both guidelines, giving either 0 and 1 or 0.05 and 0.95.
         */
        @androidx.annotation.Keep
        var guidelineLeft: Float = 0.0F
        @androidx.annotation.Keep
        var guidelineRight: Float = 100F

        fun injectApiService(): ApiService {
            return apiService
        }

        fun injectShareViewModel(): ShareViewModel {
            return shareViewModel
        }

        fun injectPrefHelper(): PrefHelper {
            return prefHelper
        }

        fun onAppStart() {
            Log.d("Socket", "onAppStart")
            shareViewModel.startListeningToSocketServer()
        }

        fun onAppStop() {
            Log.d("Socket", "onAppStop")
            shareViewModel.stopListeningToSocketServer()
        }
    }
}
