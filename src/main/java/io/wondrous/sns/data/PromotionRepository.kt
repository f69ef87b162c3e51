package io.wondrous.sns.data

import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * getPromotionInfo keeps emitting, while processPromotion emits once. clearLiveBonusCache drops
 * only the logged-in user's cached result.
 */
interface PromotionRepository {

    /**
     * Returns [Promotion]
     */
    fun getPromotionInfo(includeDetails: Boolean): Observable<Promotion>

    /**
     * Notifies the backend that the onboarding of the given [type] has been shown
     */
    fun onOnboardingShown(type: OnboardingType): Completable

    /**
     * Returns realtime message [RealtimeMessage]
     */
    fun getPrivatePromotionEvents(): Flowable<RealtimeMessage>

    /**
     * Clear the cached result of liveBonus associated to the logged in user
     */
    fun clearLiveBonusCache()

    /**
     * Manually process a payment promotion
     */
    fun processPromotion(): Single<Promotion>

}
