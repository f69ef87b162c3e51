package com.belranix.android.utils.adadapters

import com.belranix.android.base.BelranixApp
import com.lantabex.ads.activity.AdsActivityWrapper

/**
 * The one activity wrapper the ad SDKs get, built for the application on first use.
 */
object ActivityWrapperProvider {
    private val wrapper: AdsActivityWrapper by lazy { AdsActivityWrapper(BelranixApp.getInstance()) }

    fun get(): AdsActivityWrapper = wrapper
}
