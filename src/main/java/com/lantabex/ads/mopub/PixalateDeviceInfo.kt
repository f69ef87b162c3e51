package com.lantabex.ads.mopub

import android.content.Context
import android.webkit.WebSettings

import unnamed.eh7

internal object PixalateDeviceInfo {

    fun getIpAddress(context: Context): String {
        // Empty string when no address is available.
        return eh7.a(context) ?: ""
    }

    fun getUserAgent(context: Context): String {
        return WebSettings.getDefaultUserAgent(context)
    }

}
