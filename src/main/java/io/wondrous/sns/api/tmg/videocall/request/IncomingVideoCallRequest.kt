/*
 * Gson body for updateCall: a call state string plus an optional shared secret.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmOverloads

data class IncomingVideoCallRequest @JvmOverloads constructor(
        @SerializedName("state")
        val state: String,

        @SerializedName("sharedSecret")
        val sharedSecret: String? = null
)
