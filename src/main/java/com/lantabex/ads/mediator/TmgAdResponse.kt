/*
 * Base for ad responses: the originating request plus keyed extra data.
 */
package com.lantabex.ads.mediator

import androidx.annotation.RestrictTo

sealed class TmgAdResponse {
    abstract val request: TmgAdRequest
    abstract val extraData: Map<String, Any>
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <T: TmgAdResponse> T.addExtras(vararg extras: Pair<String, Any>): T {
    return addExtras(extras.toMap())
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <T: TmgAdResponse> T.addExtras(extras: Map<String, Any>): T {

    // Only view and reward responses get merged extras, new keys winning; any other, such as an
    // error response, returns unchanged.
    return when (this) {
        is TmgAdViewResponse -> {
            copy(extraData = extraData + extras) as T
        }
        is TmgAdRewardResponse -> {
            copy(extraData = extraData + extras) as T
        }
        else -> this
    }
}
