package io.wondrous.sns.data

import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.realtime.RealtimeMessage
import unnamed.Completable
import unnamed.EventStream
import unnamed.Observable2
import unnamed.RxSingle

/**
 * getPromotionInfo keeps emitting, while processPromotion emits once. clearLiveBonusCache drops
 * only the logged-in user's cached result.
 */
interface PromotionRepository {

    /**
     * Returns [Promotion]
     */
    fun getPromotionInfo(includeDetails: Boolean): Observable2<Promotion>

    /**
     * Notifies the backend that the onboarding of the given [type] has been shown
     */
    fun onOnboardingShown(type: OnboardingType): Completable

    /**
     * Returns realtime message [RealtimeMessage]
     */
    fun getPrivatePromotionEvents(): EventStream<RealtimeMessage>

    /**
     * Clear the cached result of liveBonus associated to the logged in user
     */
    fun clearLiveBonusCache()

    /**
     * Manually process a payment promotion
     */
    fun processPromotion(): RxSingle<Promotion>

}
