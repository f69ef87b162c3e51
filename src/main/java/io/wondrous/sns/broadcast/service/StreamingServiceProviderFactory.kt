/*
 * Builds Agora-backed streaming providers. The injected constructor turns debug logging off.
 */
package io.wondrous.sns.broadcast.service

import android.app.Activity

import javax.inject.Inject

open class StreamingServiceProviderFactory(private val isDebugging: Boolean) {

    @Inject constructor() : this(false)

    open fun create(activity: Activity): StreamingServiceProvider {
        // Delegates with a fixed app id string.
        return create(activity, "YOUR_AGORA_APP_ID")
    }

    open fun create(activity: Activity, appId: String): StreamingServiceProvider {
        return AgoraStreamingServiceProvider(activity, isDebugging, appId)
    }

}
