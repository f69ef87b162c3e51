package com.belranix.android.utils.wrappers

import android.app.Application

import com.perimeterx.msdk.PXManager

/**
 * Starts the PerimeterX bot-protection SDK when the feature flag turns it on. Its app id is the
 * "belranix.perimeterx.app_id" setting; without one the SDK is not started.
 */
object PerimeterXWrapper {

    @Volatile
    private var started = false

    fun initialize(application: Application) {
        val appId = System.getProperty("belranix.perimeterx.app_id", "")
        if (started || appId.isEmpty()) return
        PXManager.getInstance().start(application, appId)
        started = true
    }
}
