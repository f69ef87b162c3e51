package io.wondrous.sns.rewards

import android.app.Activity
import android.content.Context
import io.wondrous.sns.data.model.userids.TmgUserId
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The host's rewarded video: a list of video providers, asked in the order they were added. Opening
 * plays the video of the first provider that has one ready for the placement.
 */
open class RewardedVideo {

    private val providerList = CopyOnWriteArrayList<Provider>()

    /** The registered providers, in the order they are asked. */
    val providers: List<Provider>
        get() = providerList

    fun addProvider(provider: Provider) {
        providerList.add(provider)
    }

    fun clearProviders() {
        providerList.clear()
    }

    fun open(rewardPendingMessage: String?, placementName: String?) {
        providerList.firstOrNull { it.isAvailable(placementName) }
            ?.open(rewardPendingMessage, placementName)
    }

    fun openForChatGift(
        activity: Activity,
        rewardPendingMessage: String?,
        placementName: String?,
        @TmgUserId recipientUserId: String,
        giftProductId: String
    ) {
        providerList.firstOrNull { it.isAvailable(placementName) }
            ?.openForChatGift(activity, rewardPendingMessage, placementName, recipientUserId, giftProductId)
    }

    /** One source of rewarded videos (an ad network). */
    interface Provider {
        fun isAvailable(placementName: String?): Boolean

        fun open(rewardPendingMessage: String?, placementName: String?)

        fun openForChatGift(
            activity: Activity,
            rewardPendingMessage: String?,
            placementName: String?,
            @TmgUserId recipientUserId: String,
            giftProductId: String
        )

        /** Releases what the provider holds; it is not used afterwards. */
        fun destroy(context: Context)
    }
}
