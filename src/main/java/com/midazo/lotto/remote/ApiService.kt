/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Single that emits one
 * parsed response or an error. Login sends a JSON body, most other calls put the user id in the
 * path, and the password change sends form fields.
 */
package com.midazo.lotto.remote

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiService {
    /**
     * Only login carries the No-Authentication header.
     */
    @Headers("No-Authentication: true")
    @POST("/v2/mobile/login")
    fun login(@Body loginRequest: LoginRequest): Single<LoginResponse>

    @GET("/v2/mobile/getMasterDataLoto/{userId}")
    fun remoteMainScreen(@Path("userId") userId: String): Single<MainResponse>

    @POST("/v2/mobile/createBetting")
    fun createBetting(@Body request: PlayRequest): Single<PlayResponse>

    @GET("/v2/mobile/getStatement/{userId}")
    fun remoteReportScreen(@Path("userId") userId: String): Single<ReportResponse>

    @GET("/v2/mobile/getList17LotoRamdomResult")
    fun remoteResultScreen(): Single<ResultResponse>

    @PUT("/v2/mobile/changePassword/{userId}")
    @FormUrlEncoded
    fun updatePassword(
        @Path("userId") userId: String, @Field("user_name") userName: String,
        @Field("password") password: String,
    ): Single<UpdatePwdResponse>
}
