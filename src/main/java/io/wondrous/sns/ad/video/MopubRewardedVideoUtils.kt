/*
 * Reaches by reflection into MoPub's rewarded-video manager singleton and points the mContext of
 * receivers held by its loaded custom events at an application context. updateRewardedVideoContext
 * walks the ad-unit-to-custom-event map, follows MRAID playables to one receiver and VAST videos
 * to two, and hands each to updateReceiverContext. Private members are resolved lazily through
 * Fields, and any failure is logged and ends the pass.
 */
package io.wondrous.sns.ad.video

import android.content.Context
import com.mopub.common.util.Reflection
import com.mopub.mobileads.BaseBroadcastReceiver
import com.mopub.mobileads.MoPubRewardedPlayable
import com.mopub.mobileads.MoPubRewardedVideo
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.mopub.mobileads.ResponseBodyInterstitial
import com.mopub.mraid.RewardedMraidInterstitial
import com.lantabex.ads.AdsLogging

class MopubRewardedVideoUtils {

    companion object {

        private const val TAG = "com.lantabex.ads.mopub.rewardedvideoutils"

        /**
         * Filled from the first receiver handled and never cleared, so every later receiver gets
         * that same context.
         */
        private var applicationContext: Context? = null

        fun updateRewardedVideoContext() {
            try {
                // sInstance is static, hence the null receiver; custom events of any other type
                // fall through the when unchanged.
                val rewardedAdData = Fields.data.value.get(Fields.instance.value.get(null))
                (Fields.map.value.get(rewardedAdData) as Map<*, *>).values
                    .forEach { customEvent ->
                        when (customEvent) {
                            // MRAID
                            is MoPubRewardedPlayable -> {
                                // Nothing is null-checked here, so a missing interstitial or
                                // receiver throws, and the catch below logs it and stops the loop.
                                val receiver = Fields.playableReceiver.value.get(
                                    Fields.mraidInterstitial.value.get(customEvent)
                                )

                                updateReceiverContext(receiver)
                            }

                            // VAST
                            is MoPubRewardedVideo -> {
                                val interstitial =
                                    Fields.vastVideoInterstitial.value.get(customEvent)
                                // A VAST event without an interstitial is skipped.
                                interstitial?.let {
                                    val forwardingReceiver =
                                        Fields.eventForwardingReceiver.value.get(it)
                                    updateReceiverContext(forwardingReceiver)

                                    val videoReceiver = Fields.videoReceiver.value.get(it)
                                    updateReceiverContext(videoReceiver)
                                }
                            }
                        }
                    }
            } catch (ex: Exception) {
                // Receivers updated before the failure keep their new context.
                AdsLogging.loge(
                    "swapping of rewarded video context exception: ",
                    TAG,
                    ex
                )
            }
        }

        private fun updateReceiverContext(receiver: Any) {
            // Only the first call reads mContext, so that receiver must hold a non-null context or
            // the cast throws.
            applicationContext = applicationContext
                ?: (Fields.context.value.get(receiver) as Context).applicationContext

            Fields.context.value.set(receiver, applicationContext)
        }

        object Fields {
            val data = Field(MoPubRewardedVideoManager::class.java, "mRewardedAdData")
            val instance = Field(MoPubRewardedVideoManager::class.java, "sInstance")
            /**
             * The class is looked up lazily on first access inside the try block, so a missing
             * class is caught there too.
             */
            val map by lazy { Field(Class.forName("com.mopub.mobileads.RewardedAdData"),
                "mAdUnitToCustomEventMap") }
            val mraidInterstitial = Field(MoPubRewardedPlayable::class.java,
                "mRewardedMraidInterstitial")
            val playableReceiver = Field(RewardedMraidInterstitial::class.java,
                "mRewardedPlayableBroadcastReceiver")

            val vastVideoInterstitial = Field(MoPubRewardedVideo::class.java,
                "mRewardedVastVideoInterstitial")
            /**
             * Like map, looked up by class name on first access, so a missing class fails inside
             * the caller's try.
             */
            val videoReceiver by lazy { Field(
                Class.forName("com.mopub.mobileads.RewardedVastVideoInterstitial"),
                "mRewardedVideoBroadcastReceiver") }
            val eventForwardingReceiver = Field(ResponseBodyInterstitial::class.java,
                "mBroadcastReceiver")

            val context = Field(BaseBroadcastReceiver::class.java, "mContext")

            class Field<T>(private val parent: Class<T>, val name: String) {
                // Resolved once, on first access to value, then reused for every get and set.
                val value: java.lang.reflect.Field by lazy { Reflection.getPrivateField(parent, name) }
            }
        }
    }
}
