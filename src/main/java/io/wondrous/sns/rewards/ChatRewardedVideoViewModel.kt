/*
 * Decides whether a rewarded-video free gift can be offered in a chat and whether to show its
 * tooltip. A cached random pick of one free gift, driven by the chat placement config, is zipped
 * with the video provider and a time-since-purchase check, and any failure along that chain means
 * no offer. Tooltip visibility comes from the config plus two preferences written by tooltipShown
 * and videoShown.
 */
package io.wondrous.sns.rewards

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.PurchaseInfoRepository
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardPlacementConfigV2
import io.wondrous.sns.data.model.VideoGiftProduct
import sns.rewards.RewardProvider
import io.wondrous.sns.util.SnsClock
import unnamed.ConfigValues
import javax.inject.Inject

class ChatRewardedVideoViewModel @Inject constructor(
    private val application: Application,
    rewardRepository: RewardRepository,
    giftRepository: GiftsRepository,
    purchaseInfoRepository: PurchaseInfoRepository,
    appSpecifics: SnsAppSpecifics,
    val clock: SnsClock
) : RewardsViewModel(rewardRepository, appSpecifics) {

    companion object {
        const val TOOLTIP_PREFERENCE_KEY = "chat_rv_tooltip_timestamp"
        const val VIDEO_SEEN_PREFERENCE_KEY = "chat_rv_video_seen"
    }

    private val chatPlacementConfig: Single<RewardPlacementConfigV2> =
        config.map { it.getPlacementConfig("chat") }

    /**
     * Picks a free offer only when a draw in [0,1) is below chanceToShow, so 0.25 offers a gift
     * about one time in four; otherwise, or when there are no free offers, the Single fails.
     * cache() reuses that first result for both zips below.
     */
    private val freeGiftOffer: Single<VideoGiftProduct> = Single.zip(
        giftRepository.chatGiftOffers(),
        chatPlacementConfig
    ) { gifts, config ->
        if (Math.random() < config.chanceToShow) {
            gifts.filter { it.isFreeOffer }.random()
        } else {
            throw Exception("no video gifts available for this conversation because random value was less than ${config.chanceToShow}.")
        }
    }.cache()

    /**
     * Emits the video provider only if the gift offer succeeded and enough time has passed since
     * the last purchase; a recent purchase turns the result into an error.
     */
    private val provider: Single<RewardProvider> =
        Single.zip(
            videoProvider,
            freeGiftOffer,
            RewardMenuUtils.hasRequiredTimeSincePurchaseElapsed(
                appSpecifics.economyManager.getRewardedVideoDisabledSecondsAfterPurchase(),
                purchaseInfoRepository
            )
        ) {
            provider, gift, requiredTimeSincePurchaseElapsed ->
                if (!requiredTimeSincePurchaseElapsed) {
                    error("Can't return rewarded video provider because user has recently made a purchase.")
                }
                provider
        }

    private val freeGiftProvider: Single<Pair<RewardProvider, VideoGiftProduct>> =
        Single.zip(
            provider,
            freeGiftOffer,
            BiFunction { provider, gift -> Pair(provider, gift) }
        )

    val freeGiftProviderPair = MutableLiveData<Pair<RewardProvider, VideoGiftProduct>>()

    val tooltipData: LiveData<TooltipData> =
        LiveDataUtils.toLiveData(
            chatPlacementConfig.map { chatConfig ->
                val tooltipShown = ConfigValues.getLong(application, TOOLTIP_PREFERENCE_KEY, 0L)
                val videoShown = ConfigValues.getBoolean(application, VIDEO_SEEN_PREFERENCE_KEY, false)
                val hardDismissal = chatConfig.hardDismissTooltipAfterMillis
                TooltipData(
                    show = if (tooltipShown == 0L && chatConfig.hardDismissTooltipAfterMillis != 0L) {
                        !videoShown
                    } else {
                        (clock.currentTime() < tooltipShown + hardDismissal) && !videoShown
                    },
                    hardDismiss = hardDismissal,
                    autoDismiss = chatConfig.dismissTooltipAfterMillis
                )
            }.onErrorReturn {
                TooltipData(false, 0, 0)
            }
        )

    fun tooltipShown() {
        val timestamp = ConfigValues.getLong(application, TOOLTIP_PREFERENCE_KEY, 0L)
        // Only the first display is stored, so the hard-dismiss window counts from then.
        if (timestamp == 0L) {
            ConfigValues.putLong(application, TOOLTIP_PREFERENCE_KEY, clock.currentTime())
        }
    }

    fun videoShown() {
        ConfigValues.putBoolean(application, VIDEO_SEEN_PREFERENCE_KEY, true)
    }

    fun loadFreeGiftProviderPair() {
        disposables += freeGiftProvider
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs only on success; a failed draw or a recent purchase leaves the previous
                // value in place.
                freeGiftProviderPair.value = Pair(it.first, it.second)
            }, {
                // Errors are ignored
            })
    }
}
