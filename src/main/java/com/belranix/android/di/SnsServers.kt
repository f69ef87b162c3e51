package com.belranix.android.di

import com.belranix.android.BaseConstants
import com.belranix.android.connector.Constants

/**
 * Where the live (Sns) services are: under the app's server (the setting in BaseConstants), the
 * web sockets on the same host.
 */
internal object SnsServers {

    /** The network the live services know this app by. */
    const val NETWORK_NAME: String = Constants.BASE_DOMAIN

    private val http: String get() = BaseConstants.httpServerUrl

    private val webSocket: String
        get() = when {
            http.startsWith("https://") -> "wss://" + http.removePrefix("https://")
            http.startsWith("http://") -> "ws://" + http.removePrefix("http://")
            else -> http
        }

    val tmgApiUrl: String get() = "$http/sns/api/"
    val tmgRealtimeUrl: String get() = "$webSocket/sns/realtime/"
    val oauthUrl: String get() = "$http/sns/auth/"
    val rewardsUrl: String get() = "$http/sns/rewards/"
    val giftAssetsUrl: String get() = "$http/sns/assets/images/gifts/"
    val faceMaskAssetsUrl: String get() = "$http/sns/assets/"
    val parseApiUrl: String get() = "$http/sns/video-api/1"
    val parseRealtimeUrl: String get() = "$webSocket/sns/video-live/"
}
