/*
 * Exposes the Adjoe offerwall as a reward provider built on RxJava streams. Calls to load or open
 * push a request into actionSubject, and a config pushed through configSubject is paired with it.
 * Each pair starts the SDK initialization off the main thread, and the result is shared among
 * three subscribers: one reports failure, one reports that ads are available, and one launches the
 * offerwall. Failures are mapped to the empty sentinel rather than errors, so the streams stay
 * alive. Each open that launches also sends a callback through the reward repository; cleanup
 * disposes every subscription.
 */
package io.wondrous.sns.rewards.adjoe

import android.app.Activity
import android.content.Context
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.exceptions.SdkInitializationException
import io.adjoe.sdk.Adjoe
import io.adjoe.sdk.AdjoeInitialisationListener
import io.adjoe.sdk.AdjoeOfferwallListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.asActivityOrNull
import io.wondrous.sns.rewards.rewarditem.AdJoeRewardItem
import io.wondrous.sns.rewards.rewarditem.RewardItem
import sns.mixins.RxDisposables
import sns.rewards.AbstractRewardProvider
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class AdJoeRewardProvider(
    private val context: Context,
    private val rewardRepository: RewardRepository
) : AbstractRewardProvider(context), RxDisposables by RxDisposables.Mixin() {

    private val TAG = "com.lantabex.ads.rewards.adjoe"
    /**
     * Sentinel that marks a failed initialization. It is compared by data-class equality, and its
     * non-null message keeps requests from load, whose message is null, from matching it.
     */
    private val empty = DataWrap(rewardPendingMessage = "",
                                 placementName = "",
                                 open = false,
                                 context = context)
    private var currentConfig: RewardProviderConfig? = null
    private val configSubject: PublishSubject<AdJoeConfig> =
        PublishSubject.create<AdJoeConfig>()
    private val actionSubject: PublishSubject<DataWrap> =
        PublishSubject.create<DataWrap>()
    private val networkSubject: PublishSubject<DataWrap> =
        PublishSubject.create<DataWrap>()

    init {

        // combineLatest emits nothing until both an action and a config have arrived, then
        // re-emits when either changes. switchMap drops a pending initialization when a newer pair
        // arrives, and share() lets the three subscribers below run one initialization per pair
        // instead of one each.
        val sharedStream: Observable<DataWrap> = Observable
            .combineLatest(actionSubject, configSubject.distinctUntilChanged(),
                           BiFunction<DataWrap, AdJoeConfig, Pair<DataWrap, AdJoeConfig>> { data, config -> Pair(data, config) })
            .switchMap {(data, config) -> initialize(data.context, config)
                .andThen(Observable.just(data))
                .doOnError { TmgAds.remoteLogger.logException(it) }
                .onErrorResumeNext(Observable.just(empty))
                .subscribeOn(Schedulers.io())
            }.share()

        // initialization errors
        sharedStream.filter { it == empty }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs when initialize failed for any reason, including a missing ad unit id, with
                // the error already logged remotely.
                rewardListener?.onAdsUnavailable(this@AdJoeRewardProvider,
                                                 RewardListener.AdUnavailabilityReason.INITIALIZATION_FAILED)
            }
            .onErrorResumeNext(Observable.just(empty))
            .subscribe().let { disposables += it }

        // successful initialization
        sharedStream.filter { it != empty && it.open.not() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { rewardListener?.onAdsAvailable(this@AdJoeRewardProvider) }
            .onErrorResumeNext(Observable.just(empty))
            .subscribe().let { disposables += it }

        // open
        sharedStream.filter(::willOpen)
            .doOnNext { networkSubject.onNext(it) }
            .map { Adjoe.getOfferwallIntent(it.context) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { intent ->
                TmgAds.uiContext().asActivityOrNull()?.startActivity((intent)) }
            .let { disposables += it }

        // report opens through the reward repository
        networkSubject
            .switchMap { rewardRepository
                .providerClientCallback(it.placementName,
                                        type.category,
                                        type.apiName,
                                        getUserId())
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .toObservable<Unit>()
            }
            .onErrorResumeNext(Observable.just(Unit))
            .subscribe().let { disposables += it }
    }

    /**
     * defer makes each subscription build a new Completable, so every new action/config pair calls
     * Adjoe.init again instead of reusing a finished result.
     */
    private fun initialize(context: Context,
                           config: AdJoeConfig
    ) : Completable = Completable.defer {
        Completable.create { emitter ->
            val adUnitId = config.getAdUnitId() ?: ""
            // A null ad unit id becomes "" and fails here before the SDK is called. tryOnError
            // keeps the error from being thrown if the stream was already disposed by switchMap.
            if (adUnitId.isEmpty()) {
                emitter.tryOnError(SdkInitializationException(
                    "AdJoe SDK initialization fails due to missing config keys")
                )
                return@create
            }

            Adjoe.init(context,
                       adUnitId,
                       Adjoe.Options().setUserId(getUserId()),
                       object : AdjoeInitialisationListener{
                           override fun onInitialisationFinished() {
                               // The offerwall listener is registered only on this success path,
                               // not when the error callback below completes.
                               Adjoe.setOfferwallListener(adjoeOfferwallListener)
                               emitter.onComplete()
                           }

                           override fun onInitialisationError(exception: Exception?) {
                               // An error reported while the SDK already counts as initialized is
                               // treated as success.
                               if (Adjoe.isInitialized()) {
                                   emitter.onComplete()
                               }
                               else {
                                   emitter.tryOnError(exception
                                                          ?: SdkInitializationException(
                                       "AdJoe SDK initialization fails and doesn't report any error"))
                               }
                           }
                       })
        }
    }

    /**
     * Requires a successful initialization, an open request, and an offerwall the SDK can show
     * right now.
     */
    private fun willOpen(dataWrap: DataWrap)
            : Boolean = dataWrap != empty && dataWrap.open && areAdsImmediatelyAvailable()

    override fun areAdsImmediatelyAvailable()
            : Boolean = Adjoe.isInitialized() && Adjoe.canShowOfferwall(context)

    override fun cleanup() {

        super.cleanup()
        // Once disposed, the subjects still accept items but no subscriber reacts to load, open or
        // config changes.
        disposables.dispose();
    }

    override fun createRewardItem()
        : RewardItem = AdJoeRewardItem(type)


    override fun load(placementName: String?) {

        // Sends a request that only initializes the SDK. A null placement becomes
        // "defaultPlacement".
        actionSubject.onNext(DataWrap(placementName = placementName.asNonNull(),
                                      context = TmgAds.uiContext()))
    }

    override fun open(rewardPendingMessage: String?, placementName: String?) {

        // Sends a request that opens the offerwall once initialization succeeds.
        actionSubject.onNext(DataWrap(rewardPendingMessage = rewardPendingMessage,
                                      placementName = placementName.asNonNull(),
                                      open = true,
                                      context = TmgAds.uiContext()))
    }

    override fun openForChatGift(activity: Activity,
                                 rewardPendingMessage: String?,
                                 placementName: String?,
                                 recipientUserId: String,
                                 giftProductId: String) {

        // Only logs; this provider starts nothing for chat gifts.
        AdsLogging.logd("chat gift offers aren't supported through AdJoe.", TAG)
    }

    override var config: RewardProviderConfig?
        get() = currentConfig
        set(value) {
            currentConfig = value
            // Any config is stored, but only an AdJoeConfig reaches the stream. Because of
            // distinctUntilChanged, a value equal to the previous one does not start
            // initialization again.
            if (value != null && value is AdJoeConfig) {
                configSubject.onNext(value)
            }
        }

    override fun takeConfig(providerConfig: RewardConfigContainer)
            : Boolean  = AdJoeConfig(providerConfig).also{ config = it }.validate()

    override fun areAdsImmediatelyAvailable(placementName: String?)
            : Boolean = areAdsImmediatelyAvailable()

    override val type: RewardType
        get() = RewardType.ADJOE

    private fun String?.asNonNull() : String = this ?: "defaultPlacement"

    private data class DataWrap (
        val rewardPendingMessage: String? = null,
        val placementName: String,
        val open: Boolean = false,
        val context: Context
    )

    /**
     * Only the opened event is forwarded, as onShown. Closing the offerwall reports nothing.
     */
    private val adjoeOfferwallListener = object : AdjoeOfferwallListener {
        override fun onOfferwallOpened(offerType: String) {
            rewardListener?.onShown(this@AdJoeRewardProvider)
        }
        override fun onOfferwallClosed(offerType: String) { }
    }

    companion object {

        @JvmStatic
        fun isAdJoeProcess() : Boolean = Adjoe.isAdjoeProcess()
    }
}
