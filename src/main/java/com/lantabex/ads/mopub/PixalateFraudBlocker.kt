package com.lantabex.ads.mopub

import android.content.Context
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.privacy.PixalateOverrides

/**
 * Decides whether an ad request should carry Pixalate's blocking keyword, which tells the ad
 * server to serve no ad to a device judged fraudulent.
 *
 * The fraud probability comes from Pixalate's scoring service, which needs a Pixalate account; the
 * ads config carries none, so no score is ever known and no keyword is added, except when the
 * internal tools override ([PixalateOverrides.applies]) forces a decision: true adds the keyword
 * with "1" (block), false with "0".
 */
object PixalateFraudBlocker {

    const val BLOCKING_KEYWORD = "pixalate_block"

    interface Listener {
        /** Called once, on the main thread; a null keyword leaves the request as it is. */
        fun onBlockingStatusComplete(keyword: MopubKeyword?)
    }

    /**
     * @param blockingThreshold probability (0..1) from which a device is blocked
     * @param timeoutMillis how long a score may take
     * @param cacheAge how long a score is reused, in seconds
     */
    @JvmStatic
    fun requestBlockingScore(
        context: Context,
        waterfallRequestId: Int,
        blockingThreshold: Double,
        timeoutMillis: Long,
        cacheAge: Int,
        listener: Listener
    ) {
        val override = PixalateOverrides.applies
        val keyword = override?.let { MopubKeyword(BLOCKING_KEYWORD, if (it) "1" else "0") }
        AdsLogging.logd(
            "blocking status for waterfall request $waterfallRequestId: override=$override, keyword=$keyword",
            "com.lantabex.ads.pixalate"
        )
        TmgAds.mainHandler.post { listener.onBlockingStatusComplete(keyword) }
    }
}
