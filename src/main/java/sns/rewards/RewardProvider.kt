package sns.rewards

import android.app.Activity
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.reactivex.Single

/**
 * Displays a rewarded video ad when [open] is called.
 */
@Deprecated("Moving away from `reward` providers")
interface RewardProvider {
    /**
     * Returns the type of this provider
     */
    val type: RewardType

    /**
     * Returns the [RewardProviderConfig]
     */
    val config: RewardProviderConfig?

    /**
     * Sets the [RewardListener] which will be called when certain [RewardProvider] events occur.
     */
    var rewardListener: RewardListener?

    /**
     * Creates the [RewardItem] which will be shown to the user once the video reward has finished.
     */
    fun createRewardItem(): RewardItem

    /**
     * Returns true if the provider has reward videos ready to show their users immediately
     */
    fun areAdsImmediatelyAvailable(): Boolean

    /**
     * Ignores placementName and defers to the no-argument check; implementations must override
     * this to honour a placement.
     */
    fun areAdsImmediatelyAvailable(placementName: String? = null): Boolean {
        return areAdsImmediatelyAvailable()
    }

    /**
     * Starts a new load request for new ads
     *
     * @param placementName the name of the placement to use
     */
    fun load(placementName: String?)

    /**
     * Replaces any existing rewardListener and never restores it. Emits true on onAdsAvailable and
     * false on onAdsUnavailable, then clears the listener to null so later events are not routed
     * here.
     */
    fun loadSingle(placementName: String?): Single<Boolean> {
        return Single.create { emitter ->
            rewardListener = object : RewardListener {
                override fun onAdsAvailable(provider: RewardProvider) {
                    emitter.onSuccess(true)
                    rewardListener = null
                }

                override fun onAdCompleted(provider: RewardProvider) {
                    // Falls through to the interface default; completion does not settle the
                    // Single.
                    super.onAdCompleted(provider)
                }

                override fun onShown(provider: RewardProvider) = Unit

                override fun onAdsUnavailable(
                    provider: RewardProvider,
                    adUnavailabilityReason: RewardListener.AdUnavailabilityReason
                ) {
                    emitter.onSuccess(false)
                    rewardListener = null
                }
            }
            // Must come after the listener is set, or an immediate availability result would have
            // no emitter.
            load(placementName)
        }
    }

    /**
     * Opens the rewarded video which is already loaded and ready to show users.
     *
     * @param rewardPendingMessage the message to show to the user if the reward is not yet available
     * @param placementName the name of the placement to use
     */
    fun open(rewardPendingMessage: String?, placementName: String?)

    /**
     * Opens the rewarded video which is already loaded and ready to show users for a chat gift.
     *
     * @param activity of where to open the videos from
     * @param rewardPendingMessage the message to show to the user if the reward is not yet available
     * @param placementName the name of the placement to use
     * @param recipientUserId the recipient user ID
     * @param giftProductId the gift product ID
     */
    fun openForChatGift(activity: Activity, rewardPendingMessage: String?, placementName: String?,
                        @TmgUserId recipientUserId: String, giftProductId: String)

    /**
     * Cleans up any resources used by the provider.
     */
    fun cleanup()

    /**
     * Takes a config.
     */
    fun takeConfig(providerConfig: RewardConfigContainer): Boolean
}
