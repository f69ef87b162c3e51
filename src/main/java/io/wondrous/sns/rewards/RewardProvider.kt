/*
 * Keeps the old RewardProvider name in this package while blocking its use. The ERROR deprecation
 * level makes any Kotlin reference fail to compile and points to sns.rewards.RewardProvider
 * instead.
 */
package io.wondrous.sns.rewards

import android.app.Activity
import android.content.Context

import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.model.userids.TmgUserId

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

import sns.rewards.AbstractRewardProvider

@Deprecated(
    message = "To remove confusion, either subclass sns.rewards.AbstractRewardProvider or implement sns.rewards.RewardProvider.",
    replaceWith = ReplaceWith(
        expression = "RewardProvider",
        imports = ["sns.rewards.RewardProvider"]
    ),
    level = DeprecationLevel.ERROR
)
/**
 * Redeclares each inherited member as abstract, so a subclass must implement all five itself,
 * including the chat-gift variant that takes an activity, user id and gift id.
 */
abstract class RewardProvider(
    context: Context
) : AbstractRewardProvider(context) {

    abstract override fun areAdsImmediatelyAvailable(): Boolean

    abstract override val type: RewardType

    abstract override fun load(placementName: String?)

    abstract override fun open(title: String?, placementName: String?)

    abstract override fun openForChatGift(
        activity: Activity,
        title: String?,
        placementName: String?,
        @TmgUserId userId: String,
        giftId: String
    )
}
