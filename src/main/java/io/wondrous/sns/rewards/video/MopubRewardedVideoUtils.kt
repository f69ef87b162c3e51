/*
 * Walks the private state of the MoPub rewarded ad manager by reflection and points the context
 * field of each ad's broadcast receivers at the application context. updateRewardedVideoContext
 * starts from the static manager instance, goes through its ad data to the map keyed by ad unit,
 * and follows each playable or video ad's interstitial field to its receivers, passing each one to
 * updateReceiverContext. Fields resolves each reflected field once and caches it. Any exception is
 * only logged, so once a step throws, the receivers not yet reached stay unchanged.
 */
package io.wondrous.sns.rewards.video

import android.annotation.SuppressLint
import android.content.Context
import com.mopub.common.util.Reflection
import com.mopub.mobileads.BaseBroadcastReceiver
import com.mopub.mobileads.MoPubRewardedPlayable
import com.mopub.mobileads.MoPubRewardedVideo
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.mopub.mobileads.ResponseBodyInterstitial
import com.mopub.mraid.RewardedMraidInterstitial
import com.lantabex.ads.AdsLogging

/**
 * Replaces, via reflection, the context held by MoPub rewarded ad broadcast receivers
 * with the application context.
 */
@Suppress("UNCHECKED_CAST")
class MopubRewardedVideoUtils {
    companion object {
        /**
         * Set while handling the first receiver and shared by every later call.
         */
        @SuppressLint("StaticFieldLeak")
        private var applicationContext: Context? = null

        private fun updateReceiverContext(receiver: Any) {
            // The first receiver's own context supplies the application context. After that, the
            // elvis returns the cached value without reading the receiver at all.
            val context = applicationContext ?: Fields.context.value.get(receiver).let { it as Context }.applicationContext
            applicationContext = context
            Fields.context.value.set(receiver, applicationContext)
        }

        fun updateRewardedVideoContext() {
            try {
                // The instance field is static, hence get(null). The chain runs from the instance
                // to mRewardedAdData to the map keyed by ad unit.
                val adUnitToAdMap = Fields.map.value
                    .get(Fields.data.value.get(Fields.instance.value.get(null)))
                    .let { it as Map<String, Any> }
                val customEvents = adUnitToAdMap.values
                customEvents.forEach { event ->
                    if (event is MoPubRewardedPlayable) {
                        // A null interstitial field makes this ad get skipped with no error.
                        Fields.mraidInterstitial.value.get(event)?.let {
                            updateReceiverContext(Fields.playableReceiver.value.get(it))
                        }
                    } else if (event is MoPubRewardedVideo) {
                        // Video ads carry two receivers, the forwarding one declared on
                        // ResponseBodyInterstitial and the video one, and both are updated.
                        Fields.vastVideoInterstitial.value.get(event)?.let {
                            updateReceiverContext(Fields.eventForwardingReceiver.value.get(it))
                            updateReceiverContext(Fields.videoReceiver.value.get(it))
                        }
                    }
                }
            } catch (ex: Exception) {
                AdsLogging.logd("swapping of rewarded video context exception: ", TAG, ex)
            }
        }

        object Fields {
            val data = Field(MoPubRewardedVideoManager::class.java, "mRewardedAdData")
            val instance = Field(MoPubRewardedVideoManager::class.java, "sInstance")
            /**
             * This class is looked up by name on first access inside the try block, so a missing
             * class is caught there too.
             */
            val map by lazy { Field((Class.forName("com.mopub.mobileads.s") as Class<in Any>), "mAdUnitToCustomEventMap") }

            val mraidInterstitial =
                Field(MoPubRewardedPlayable::class.java, "mRewardedMraidInterstitial")
            val playableReceiver =
                Field(RewardedMraidInterstitial::class.java, "mRewardedPlayableBroadcastReceiver")

            val vastVideoInterstitial =
                Field(MoPubRewardedVideo::class.java, "mRewardedVastVideoInterstitial")
            val videoReceiver by lazy {
                Field(Class.forName("com.mopub.mobileads.RewardedVastVideoInterstitial") as Class<in Any>, "mRewardedVideoBroadcastReceiver")
            }
            val eventForwardingReceiver =
                Field(ResponseBodyInterstitial::class.java, "mBroadcastReceiver")

            val context =
                Field(BaseBroadcastReceiver::class.java, "mContext")

            /**
             * Holds a class and a field name. The reflective lookup runs on the first access to
             * value and is reused afterwards.
             */
            class Field<T>(private val parent: Class<T>, val name: String) {
                val value: java.lang.reflect.Field by lazy {
                    Reflection.getPrivateField(parent, name)
                }
            }
        }

        private const val TAG = "com.lantabex.ads.mopub.rewardedvideoutils"
    }
}
