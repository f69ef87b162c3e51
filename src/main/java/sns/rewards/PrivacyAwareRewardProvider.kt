/*
 * Wraps another reward provider so that loading, opening and config hand-off wait on the first
 * ads-allowed value, which comes from a Boolean stream, a privacy statute or a data-usage policy.
 * Each deferred call subscribes to whenAdsAllowed and runs on the delegate only if that first
 * value is true. All such subscriptions go into disposables, which cleanup clears. A single
 * listener wrapper is installed on the delegate, so events reach whatever listener is currently
 * set.
 */
package sns.rewards

import android.app.Activity
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import com.lantabex.ads.privacy.TmgPrivacyStatuteAwareness
import com.lantabex.ads.privacy.dataUsage
import com.lantabex.ads.utils.doOnEmpty
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.RewardListener.AdUnavailabilityReason
import sns.mixins.RxDisposables
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A reward provider decorator that forwards calls to [delegate] only once ads are known to be allowed.
 * While the allowance is still unknown, config is accepted and handed to [delegate] later.
 * [loadSingle] waits for the allowance and returns false if ads are not allowed.
 */
class PrivacyAwareRewardProvider(
    private val delegate: RewardProvider,
    adsAllowed: Observable<Boolean>,
    /**
     * If true, [takeConfig] skips validating the config while the allowance is still unknown.
     */
    private val presumeValidConfig: Boolean = false
) : RewardProvider by delegate, RxDisposables by RxDisposables.Mixin() {

    private val areAdsAllowed = adsAllowed
        .doOnNext { lastSeenAllowed = it }
        // never completes, so the replayed value stays available to later subscribers
        .mergeWith(Observable.never())
        .replay(1)
        .refCount()

    /**
     * Emits Unit only if the first value is true, and completes empty if it is false or the stream
     * fails. Because of the merged never(), a stream that ends without a value leaves every
     * waiting call pending.
     */
    private val whenAdsAllowed = areAdsAllowed
        .firstOrError()
        .filter { it }
        .onErrorComplete()
        .map { Unit }

    /**
     * The delegate only ever holds this wrapper, so swapping the outer listener never re-registers
     * anything on the delegate.
     */
    private val rewardListenerWrapper = RewardListenerWrapper(null).also { delegate.rewardListener = it }

    override var rewardListener: RewardListener? = rewardListenerWrapper
        get() = rewardListenerWrapper
        set(value) {
            // Only the wrapper's target changes, so the getter keeps returning the wrapper and
            // events the delegate sends through the wrapper reach the new listener.
            rewardListenerWrapper.delegate = value
            field = rewardListenerWrapper
            delegate.rewardListener = rewardListenerWrapper
        }

    /**
     * Ads count as allowed exactly when the statute is not active.
     */
    constructor(
        delegate: RewardProvider,
        privacyAwareness: TmgPrivacyStatuteAwareness,
        presumeValidConfig: Boolean = false
    ) : this(
        delegate,
        privacyAwareness.isStatuteActive
            .map { !it }
            .toObservable(),
        presumeValidConfig
    )

    /**
     * If getPolicy produces no policy, no allowance value ever arrives and calls that wait on it
     * stay pending.
     */
    constructor(
        delegate: RewardProvider,
        dataUsage: DataUsagePolicyProducer,
        presumeValidConfig: Boolean = false
    ) : this(
        delegate,
        dataUsage
            .getPolicy(0)
            .flatMapSingleElement { it.personalizedAdsAllowed }
            .toObservable(),
        presumeValidConfig
    )

    constructor(
        delegate: RewardProvider,
        plugins: PluginsRegistry,
        presumeValidConfig: Boolean = false
    ) : this(delegate, plugins.dataUsage, presumeValidConfig)

    /**
     * For example, before any call has subscribed to the allowance, lastSeenAllowed is null and
     * this returns false whatever the delegate reports.
     */
    override fun areAdsImmediatelyAvailable(): Boolean =
        true == lastSeenAllowed && delegate.areAdsImmediatelyAvailable()

    override fun areAdsImmediatelyAvailable(placementName: String?): Boolean =
        true == lastSeenAllowed && delegate.areAdsImmediatelyAvailable(placementName)

    override fun load(placementName: String?) {
        // The subscription is kept in disposables, so cleanup cancels a load that is still waiting
        // on the allowance.
        disposables += whenAdsAllowed
            .doOnEmpty { rewardListener?.onAdsUnavailable(delegate, AdUnavailabilityReason.INITIALIZATION_FAILED) }
            .subscribe { delegate.load(placementName) }
    }

    /**
     * For example, a first value of false yields false without touching the delegate. This
     * subscription is not kept in disposables, so the caller owns it.
     */
    override fun loadSingle(placementName: String?): Single<Boolean> {
        return whenAdsAllowed
            .flatMapSingleElement { delegate.loadSingle(placementName) }
            .switchIfEmpty(Single.just(false))
    }

    override fun takeConfig(providerConfig: RewardConfigContainer): Boolean {
        return when (lastSeenAllowed) {
            true -> delegate.takeConfig(providerConfig)
            false -> false
            null -> {
                // For example, with presumeValidConfig false and a config that fails validate(),
                // this returns false and schedules nothing.
                val presumedValid = presumeValidConfig || RewardProviderConfig(providerConfig).validate()
                if (presumedValid) {
                    // The delegate receives the config only after the allowance turns out true,
                    // which may be after this method has already returned true.
                    disposables += whenAdsAllowed
                        .doOnEmpty { rewardListener?.onAdsUnavailable(delegate, AdUnavailabilityReason.INITIALIZATION_FAILED) }
                        .subscribe {
                            // The caller was already told the config was accepted, so a later
                            // rejection can only be reported through the listener.
                            if (!delegate.takeConfig(providerConfig)) {
                                rewardListener?.onAdsUnavailable(delegate, AdUnavailabilityReason.INITIALIZATION_FAILED)
                            }
                        }
                }
                presumedValid
            }
        }
    }

    override fun open(rewardPendingMessage: String?, placementName: String?) {
        disposables += whenAdsAllowed
            .doOnEmpty { rewardListener?.onAdsUnavailable(delegate, AdUnavailabilityReason.INITIALIZATION_FAILED) }
            .subscribe { delegate.open(rewardPendingMessage, placementName) }
    }

    override fun openForChatGift(
        activity: Activity,
        rewardPendingMessage: String?,
        placementName: String?,
        recipientUserId: String,
        giftProductId: String
    ) {
        disposables += whenAdsAllowed
            .doOnEmpty { rewardListener?.onAdsUnavailable(delegate, AdUnavailabilityReason.INITIALIZATION_FAILED) }
            .subscribe {
                delegate.openForChatGift(
                    activity, rewardPendingMessage, placementName, recipientUserId, giftProductId
                )
            }
    }

    override fun cleanup() {
        delegate.cleanup()
        // Clearing disposables stops pending deferred calls from reaching the delegate after
        // cleanup.
        disposables.clear()
    }

    override fun toString() = "PrivacyAwareRewardProvider<$delegate>"

    /**
     * The null initializer runs after the earlier property initializers, and the constructor
     * subscribes to nothing, so no value set by doOnNext is overwritten.
     */
    private var lastSeenAllowed: Boolean? = null

    /**
     * Sets isAvailable to true on onAdsAvailable and to false on any other event, then forwards
     * the event to the current outer listener, or drops it if none is set.
     */
    private inner class RewardListenerWrapper(var delegate: RewardListener?) : RewardListener {
        var isAvailable: Boolean = false

        override fun onAdsAvailable(provider: RewardProvider) {
            isAvailable = true
            delegate?.onAdsAvailable(provider)
        }

        override fun onAdCompleted(provider: RewardProvider) {
            isAvailable = false
            delegate?.onAdCompleted(provider)
        }

        override fun onShown(provider: RewardProvider) {
            isAvailable = false
            delegate?.onShown(provider)
        }

        override fun onAdsUnavailable(provider: RewardProvider, adUnavailabilityReason: AdUnavailabilityReason) {
            isAvailable = false
            delegate?.onAdsUnavailable(provider, adUnavailabilityReason)
        }
    }
}
