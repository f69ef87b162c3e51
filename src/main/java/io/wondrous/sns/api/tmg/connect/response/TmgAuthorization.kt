/*
 * Authorization response whose JSON url field is read as the redirect URL.
 */
package io.wondrous.sns.api.tmg.connect.response

import com.google.gson.annotations.SerializedName

data class TmgAuthorization(
        @SerializedName("url")
        val redirectUrl: String
)
