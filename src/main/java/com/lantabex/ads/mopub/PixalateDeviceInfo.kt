/*
 * Reads device details: the first non-loopback IPv4 address across all network interfaces, or an
 * empty string if there is none, and WebView's default user agent.
 */
package com.lantabex.ads.mopub

import android.content.Context
import android.webkit.WebSettings
import java.net.Inet4Address
import java.net.NetworkInterface

internal object PixalateDeviceInfo {

    fun getIpAddress(context: Context): String {
        return NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress ?: ""
    }

    fun getUserAgent(context: Context): String {
        return WebSettings.getDefaultUserAgent(context)
    }

}
