/*
 * Wraps another AdStateReceiver so that success and failure reach it on the given handler's thread
 * and a load can time out. onLoadStart reads timeoutMillis from the server extras and schedules a
 * runnable that reports NETWORK_TIMEOUT to the delegate. A later success or failure removes that
 * runnable after forwarding. The companion builds the rewarded-video chain, in which this receiver
 * wraps a TimeoutAdStateReceiver around the manager.
 */
package com.mopub.mobileads

import android.os.Handler
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds

class HandlerAdAdapterStateReceiver(
        val delegate: AdStateReceiver,
        val handler: Handler
) : AdStateReceiver {
    private val logTag: String = "com.lantabex.ads.mopub.rewardedvideo.${HandlerAdAdapterStateReceiver::class.java.simpleName}"

    /** Handles timeouts */
    private var timeoutRunnable: Runnable = Runnable { }

    override fun onLoadSuccess() {
        // The call is posted, so the delegate runs on the handler thread; removing the timeout
        // after forwarding stops a second failure report.
        handler.post {
            delegate.onLoadSuccess()
            handler.removeCallbacks(timeoutRunnable)
        }
    }

    override fun onLoadFail(code: MoPubErrorCode) {
        handler.post {
            delegate.onLoadFail(code)
            handler.removeCallbacks(timeoutRunnable)
        }
    }

    override fun onLoadStart(serverExtras: Map<String, String>, id: String) {
        delegate.onLoadStart(serverExtras, id)

        // Handle timeout if specified/valid
        val timeoutMillisString: String? = serverExtras["timeoutMillis"]
        // A missing or unparsable value becomes -1 and is logged, so no timeout is set; "0" parses
        // to 0 and schedules the timeout with no delay.
        val timeoutMillisParam: Long = timeoutMillisString?.toLongOrNull() ?: -1
        when {
            timeoutMillisParam < 0L -> AdsLogging.logd("timeoutMillis parameter formatted incorrectly: $timeoutMillisString", logTag, null)
            else -> {
                timeoutRunnable = Runnable {
                    delegate.onLoadFail(MoPubErrorCode.NETWORK_TIMEOUT)
                    handler.removeCallbacks(timeoutRunnable)
                    AdsLogging.logd("$id failed to load within the configured timeout of $timeoutMillisParam.", logTag)
                }
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, timeoutMillisParam)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createForRewardedVideo(loadListener: AdLifecycleListener.LoadListener, adNetwork: String): AdStateReceiver {
            val manager = RewardedVideoManagerStateReceiver(loadListener, adNetwork)
            val timeout = TimeoutAdStateReceiver(manager)
            return HandlerAdAdapterStateReceiver(timeout, TmgAds.mainHandler)
        }
    }
}
