/*
 * Configures the Smaato SDK once per process and pushes user targeting data into it; a null user
 * info clears age, gender and location and turns GPS use off.
 */
package com.lantabex.ads.smaato

import android.app.Application
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.ad.UserInfo
import com.smaato.sdk.core.log.LogLevel
import kotlin.jvm.JvmStatic

object SmaatoHelper {

    private var sIsInitialized = false

    /**
     * Initialize the Smaato Sdk
     */
    @JvmStatic
    fun initialize(context: Application, pubId: String) {
        // The flag turns every later call into a no-op, so a different pubId passed afterwards is
        // ignored.
        if (sIsInitialized) return
        sIsInitialized = true

        val config = Config.builder()
            .setLogLevel(LogLevel.DEBUG)
            .setHttpsOnly(false)
            .build()
        SmaatoSdk.init(context, config, pubId)

        SmaatoSdk.setCoppa(false)
    }

    internal fun clearUserData() {
        SmaatoSdk.setGPSEnabled(false)
        SmaatoSdk.setAge(null)
        SmaatoSdk.setGender(null)
        SmaatoSdk.setLatLng(null)
    }

    /**
     * Update the User Info used for ad targeting.
     */
    fun setUserInfo(userInfo: UserInfo?) {
        if (userInfo == null) {
            clearUserData()
            return
        }

        userInfo.age?.let { SmaatoSdk.setAge(it) }
        userInfo.gender?.let { SmaatoSdk.setGender(it) }
        // let returns Unit when latLng is present and null when it is absent, so GPS is enabled
        // exactly when a location was set.
        if (userInfo.latLng?.let { SmaatoSdk.setLatLng(it) } != null ) {
            SmaatoSdk.setGPSEnabled(true)
        } else {
            SmaatoSdk.setGPSEnabled(false)
        }
    }
  
}
