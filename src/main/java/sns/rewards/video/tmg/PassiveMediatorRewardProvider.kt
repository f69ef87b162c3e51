/*
 * Runs rewarded videos through a passive mediator and tracks how many have been shown, so it can
 * report when ads are rate limited. Assigning a config builds a mediator through the protocol and
 * pushes it into a BehaviorSubject that feeds the passive rewards source. load waits for readiness
 * and reports availability. open waits for readiness, calls the repository callback on the io
 * scheduler, shows the ad on the main thread, then waits for the first reward event. Every
 * subscription goes into disposables, which cleanup clears before the protocol and passive are
 * torn down.
 */
package sns.rewards.video.tmg

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.annotation.RestrictTo

import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.ObservableMediatorSource
import com.lantabex.ads.mediator.reward.MediatorPassiveRewards
import com.lantabex.ads.mediator.reward.PassiveRewards
import com.lantabex.ads.plugin.PluginsRegistry

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.RewardedVideoRewardItem
import io.wondrous.sns.rewards.video.RewardPlacement

import java.util.HashMap

import sns.mixins.RxDisposables
import sns.rewards.AbstractRewardProvider

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class PassiveMediatorRewardProvider @JvmOverloads constructor(
    context: Context,
    private val rewardRepository: RewardRepository,
    private val protocol: MediatorRewardsProtocol = DefaultProtocol(PluginsRegistry.singleton)
) : AbstractRewardProvider(context), RxDisposables by RxDisposables.Mixin() {

    /**
     * Used only for placements with no override in the config; overridden placements are counted
     * in videosPlayedCountByPlacement.
     */
    private var videosPlayedCount: Int = 0
    /**
     * A BehaviorSubject replays the latest mediator, so the source still receives one emitted
     * before anything subscribed.
     */
    private val mediatorSubject: BehaviorSubject<AdMediator> =
        BehaviorSubject.create<AdMediator>()
    private val mediatorSource = ObservableMediatorSource(mediatorSubject.map { listOf(it) })
    val passive: PassiveRewards = MediatorPassiveRewards(mediatorSource)
    /**
     * If applyConfig creates this item first, config still returns the previous value (null on
     * first use), so applyConfig's own assignment supplies the amount.
     */
    private val rewardItem by lazy {
        RewardedVideoRewardItem(type).also { item ->
            item.buttonPayoutAmount = config?.amount
        }
    }
    private var currentConfig: RewardProviderConfig? = null
    private val videosPlayedCountByPlacement = HashMap<String, Int>()

    /**
     * Returns null for a null name or a name without an override, which sends callers to the
     * global counter and limit.
     */
    private fun findRewardPlacement(placementName: String?): RewardPlacement? =
        placementName?.let { name ->
            config?.getPlacementOverride(name)?.let { containerOverride ->
                RewardPlacement(containerOverride)
            }
        }

    /**
     * For example, placement "a" with an override goes from 0 to 1 in the map, while a name
     * without one increments videosPlayedCount.
     */
    private fun incrementVideosPlayedCount(placementName: String?) {
        findRewardPlacement(placementName)?.let { placement ->
            videosPlayedCountByPlacement[placement.name] =
                (videosPlayedCountByPlacement[placement.name] ?: 0).inc()
            return
        }
        videosPlayedCount = videosPlayedCount.inc()
    }

    /**
     * With no config the limit is Integer.MAX_VALUE. With an override allowing 3 views, a count of
     * 3 is limited.
     */
    private fun isRateLimited(placementName: String?): Boolean {
        findRewardPlacement(placementName)?.let { placement ->
            return (videosPlayedCountByPlacement[placement.name] ?: 0) >= placement.getAvailableViews()
        }
        return videosPlayedCount >= (config?.getAvailableViews() ?: Integer.MAX_VALUE)
    }

    override fun areAdsImmediatelyAvailable(): Boolean = areAdsImmediatelyAvailable(null)

    override fun areAdsImmediatelyAvailable(placementName: String?): Boolean =
        !isRateLimited(placementName) && passive.isReady

    override fun cleanup() {
        super.cleanup()
        disposables.clear()
        protocol.cleanup()
        passive.destroy()
    }

    override fun createRewardItem(): RewardItem {
        return rewardItem
    }

    override var config: RewardProviderConfig?
        get() = currentConfig
        set(value) = applyConfig(value)

    override val type: RewardType get() = protocol.type

    /**
     * This subscription is not limited to one emission, so each later onReady emission reapplies
     * the payout and calls onAdsAvailable again until disposables are cleared.
     */
    override fun load(placementName: String?) {
        if (isRateLimited(placementName)) {
            rewardListener?.onAdsUnavailable(
                this,
                RewardListener.AdUnavailabilityReason.RATE_LIMITED
            )
            return
        }

        passive.placementName = placementName
        disposables += passive.onReady
            .onErrorResumeNext { e: Throwable ->
                TmgAds.remoteLogger.logException(e)
                rewardListener?.onAdsUnavailable(
                    this,
                    RewardListener.AdUnavailabilityReason.INITIALIZATION_FAILED
                )
                Observable.empty()
            }
            .subscribe {
                findRewardPlacement(placementName)?.let { placement ->
                    rewardItem.buttonPayoutAmount = placement.amount
                }
                rewardListener?.onAdsAvailable(this)
            }
    }

    override fun open(rewardPendingMessage: String?, placementName: String?) {
        passive.placementName = placementName
        if (isRateLimited(placementName)) {
            rewardListener?.onAdsUnavailable(
                this,
                RewardListener.AdUnavailabilityReason.RATE_LIMITED
            )
            return
        }

        // take(1) makes each open call show at most one ad.
        disposables += passive.onReady
            .take(1)
            .onErrorResumeNext { e: Throwable ->
                TmgAds.remoteLogger.logException(e)
                rewardListener?.onAdsUnavailable(
                    this,
                    RewardListener.AdUnavailabilityReason.AD_NOT_FOUND
                )
                Observable.empty()
            }
            .switchMapSingle {
                // The fallback name is used only for the repository callback; show and rate
                // limiting still receive the original, possibly null, name.
                val placement = placementName ?: "defaultPlacement"
                setProviderClientCallback(
                    placement,
                    type.category,
                    type.apiName,
                    getUserId()
                ).andThen(Single.just(Unit))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .switchMapMaybe {
                val showFailure = !passive.show(getUserId(), placementName)
                if (showFailure) {
                    rewardListener?.onAdsUnavailable(
                        this,
                        RewardListener.AdUnavailabilityReason.AD_NOT_FOUND
                    )
                    return@switchMapMaybe Maybe.empty()
                }
                findRewardPlacement(placementName)?.let { placement ->
                    rewardItem.buttonPayoutAmount = placement.amount
                }
                // A view is counted as soon as show succeeds, before any reward arrives.
                incrementVideosPlayedCount(placementName)
                rewardListener?.onShown(this)

                // Ends the chain on the first reward event; if none arrives, the subscriber never
                // runs.
                passive.rewardEvents.firstElement()
            }
            .onErrorResumeNext { _: Throwable -> Observable.empty() }
            .subscribe { _ ->
                resetUserId()
                rewardPendingMessage?.let {
                    Toast.makeText(appContext, it, Toast.LENGTH_SHORT).show()
                }
                when {
                    // The view was already counted, so a view that reaches the limit is reported
                    // as RATE_LIMITED here.
                    isRateLimited(placementName) ->
                        rewardListener?.onAdsUnavailable(
                            this,
                            RewardListener.AdUnavailabilityReason.RATE_LIMITED
                        )
                    !passive.isReady -> rewardListener?.onAdsUnavailable(
                        this,
                        RewardListener.AdUnavailabilityReason.AD_NOT_FOUND
                    )
                    else -> rewardListener?.onAdsAvailable(this)
                }
            }
    }

    override fun openForChatGift(
        activity: Activity,
        rewardPendingMessage: String?,
        placementName: String?,
        recipientUserId: String,
        giftProductId: String
    ) = open(rewardPendingMessage, placementName)

    protected fun resetRateLimits() {
        videosPlayedCount = 0
        videosPlayedCountByPlacement.clear()
    }

    /**
     * The payout is updated on every call, but counts are reset and a mediator emitted only when
     * the new config differs. Setting null resets counts but leaves the last mediator in the
     * subject.
     */
    private fun applyConfig(value: RewardProviderConfig?) {
        value?.let { config ->
            config.amount?.let { amount ->
                rewardItem.buttonPayoutAmount = amount.toInt()
            }
        }
        if (config != value) {
            resetRateLimits()
            value?.let { config ->
                protocol.createMediator(config)?.let { mediator ->
                    passive.extras =
                        mutableMapOf(
                            "x.tmg.cache.expiry" to
                                    (config.getPlacementOverride("defaultPlacement")?.getInt(
                                        "preCacheTTL"
                                    )?.toLong() ?: 0L)
                        )
                    mediatorSubject.onNext(mediator)
                }
            }
        }
        currentConfig = value
    }

    /**
     * Open so subclasses can replace the repository call; subscribeOn moves its work to the io
     * scheduler.
     */
    protected open fun setProviderClientCallback(
        placement: String,
        offer: String,
        provider: String,
        uuid: String
    ): Completable =
        rewardRepository.providerClientCallback(
            placement,
            offer,
            provider,
            uuid
        ).subscribeOn(Schedulers.io())

    override fun takeConfig(providerConfig: RewardConfigContainer): Boolean {
        // The config is assigned even when validation fails; the result is true only for a
        // non-null config that validates.
        return protocol.takeConfig(providerConfig).also { config = it }?.validate() == true
    }

    private companion object {
        private const val TAG = "PassiveMediatorRewards"
    }
}
