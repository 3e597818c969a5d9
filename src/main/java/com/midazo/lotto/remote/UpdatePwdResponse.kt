/*
 * Holds the code and message fields of a password update response.
 */
package com.midazo.lotto.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePwdResponse(

    @Json(name = "code") val resultCode : String,
    @Json(name = "message") val message: LoginMessage

)
