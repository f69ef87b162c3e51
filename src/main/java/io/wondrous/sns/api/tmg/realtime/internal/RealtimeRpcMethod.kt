/*
 * A Gson-mapped RPC call: the "method" name plus free-form "args", which may be null.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class RealtimeRpcMethod(
    @SerializedName("method")
    val methodName: String,
    @SerializedName("args")
    val args: Any?
)
