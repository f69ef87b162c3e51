/*
 * Serves live-bonus promotion state from a single-item cache, the promotion API and the live
 * config, and turns promotion realtime events into messages. getPromotionInfo fetches the
 * promotion named by an enabled live-bonus config and joins it through processPromotion when its
 * status is pending-complete; it also relays every later join pushed through a shared subject. The
 * cache is written by lookups that include details, by joins, and by live-bonus realtime messages,
 * which overwrite it with a completed promotion. clearLiveBonusCache empties it.
 */
package io.wondrous.sns.data

import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.model.promotion.PromotionStatus
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.SingleItemCache

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgPromotionRepository @Inject constructor(
        internal val tmgConverter: TmgConverter,
        private val promotionApi: TmgPromotionApi,
        private val onboardingApi: TmgOnboardingApi,
        private val realtimeApi: TmgRealtimeApi,
        private val configRepository: ConfigRepository,
        private val gson: Gson,
        cacheFactory: SingleItemCache.Factory
) : PromotionRepository {

    /**
     * Read by getPromotionInfo only when details are requested and the entry is still valid.
     */
    internal val liveBonusCache: SingleItemCache<Promotion> = cacheFactory.create()
    /**
     * Hot subject, so a subscriber sees only joins made after it subscribes.
     */
    internal val joinPromotionUpdate = PublishSubject.create<Promotion>()

    override fun getPromotionInfo(includeDetails: Boolean): Observable<Promotion> {
        // Config emissions with the bonus disabled or without a name are dropped, so no request is
        // made for them.
        val call = configRepository.liveConfig
                .map { it.liveBonusConfig }
                .filter { it.enabled && it.name != null }
                .flatMapSingle {
                    promotionApi.getPromotionInfo(it.name!!, includeDetails)
                            .map { tmgConverter.convertPromotion(it) }
                            .flatMap {
                                // The join result replaces the fetched promotion, so callers get
                                // the post-join state.
                                if (it.status == PromotionStatus.PENDING_COMPLETE) {
                                    processPromotion()
                                } else {
                                    Single.just(it)
                                }
                            }
                            .doOnSuccess {
                                // Only detailed results are cached, which keeps the cache from
                                // answering a detailed request with a summary.
                                if (includeDetails) { liveBonusCache.put(it) }
                            }
                }

        // Stays empty unless details are requested and the entry is valid.
        val cache = Observable.just(liveBonusCache)
                .filter { includeDetails && it.isCacheValid }
                .map { it.get()!! }

        // concat subscribes to the network call only after the cache source completes empty, so a
        // valid cached value skips the request. replay(1) with refCount shares one upstream and
        // hands the last value to late subscribers.
        return Observable.merge(
                Observable.concat(cache, call).take(1),
                joinPromotionUpdate // Emits an event each time a "join promotion" is done
        )
                .replay(1)
                .refCount()
    }

    override fun getPrivatePromotionEvents(): Flowable<RealtimeMessage> {
        return realtimeApi.authenticatedEvents("/promotions").flatMapPromotionsRealtime()
    }

    private fun Flowable<TopicEvent>.flatMapPromotionsRealtime(): Flowable<RealtimeMessage> {
        return this
                .map { gson.fromJson(it.message, TmgRealtimeMessage::class.java)}
                .filter { it.application == "promotions" }
                .groupBy { it.type }
                .flatMap {
                    when (it.key) {
                        // Mark the cached promotion as completed before converting the message.
                        MessageType.PROMOTIONS_LIVE_BONUS ->
                            it.map {
                                liveBonusCache.put(Promotion.completedPromotion())
                                tmgConverter.convertPromotionsRealtimeMessage(it)
                            }
                        else -> it.ignoreElements().toFlowable()
                    }
                }
                .share()
    }

    /**
     * Errors if the config stream completes without an enabled, named config.
     */
    override fun processPromotion(): Single<Promotion> {
        return configRepository.liveConfig
            .map { it.liveBonusConfig }
            .filter { it.enabled && it.name != null }
            .flatMapSingle { promotion ->
                promotionApi.joinPromotion(promotion.name!!)
                    .map { tmgConverter.convertPromotion(it) }
                    .doOnSuccess {
                        // The cache is updated before subscribers are notified, so readers
                        // reacting to the event see the joined promotion.
                        liveBonusCache.put(it)
                        joinPromotionUpdate.onNext(it)
                    }
            }
            .firstOrError()
    }

    override fun clearLiveBonusCache() {
        liveBonusCache.clear()
    }

    override fun onOnboardingShown(type: OnboardingType): Completable {
        // Types without a mapping give null, which falls back to an already completed Completable
        // without any call.
        return when (type) {
            OnboardingType.NUE_LIVE_TAB -> onboardingApi.onboardingShown("live_tab")
            OnboardingType.VIEWER_INTERSTITIAL -> onboardingApi.onboardingShown("gifting_interstitial")
            OnboardingType.VIEWER_FIRST_GIFT -> onboardingApi.onboardingShown("free_gift")
            else -> null
        } ?: Completable.complete()
    }
}
