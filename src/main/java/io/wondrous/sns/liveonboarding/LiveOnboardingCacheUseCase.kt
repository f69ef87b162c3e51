/*
 * Keeps per-user onboarding flags in memory by mapping the current user id stream to that user's
 * map from an LRU cache. Reads and writes both go through this one shared stream, and unset flags
 * read as false.
 */
package io.wondrous.sns.liveonboarding

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.liveonboarding.OnboardingType

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

@Singleton
class LiveOnboardingCacheUseCase @Inject constructor(repo: SnsProfileRepository) {

    private val allUserCache = AllUserCache()
    /**
     * replay(1).refCount() shares one upstream subscription and gives late subscribers the latest
     * user's map; once every subscriber leaves, upstream is dropped and the next subscriber
     * subscribes again.
     */
    private val currentUserCache = repo.currentUserId()
        .subscribeOn(Schedulers.io())
        .map { userId -> allUserCache[userId] }
        .replay(1)
        .refCount()

    private fun keyOnboardingStep(type: OnboardingType) = when (type) {
        OnboardingType.NUE_LIVE_TAB -> NUE_LIVE_TAB
        OnboardingType.STREAMER_FIRST_GIFT -> STREAMER_FIRST_GIFT
        OnboardingType.VIEWER_ACTIONS_TRIGGERED -> VIEWER_ACTIONS_TRIGGERED
        OnboardingType.VIEWER_INTERSTITIAL -> VIEWER_INTERSTITIAL
        OnboardingType.VIEWER_FIRST_GIFT -> VIEWER_FIRST_GIFT
    }

    fun getBoolean(type: OnboardingType): Observable<Boolean> {
        return currentUserCache.map { cache ->
            cache[keyOnboardingStep(type)] ?: false
        }
    }

    /**
     * The write happens only when the returned Observable is subscribed, once per emitted user id,
     * into whichever user's map is current at that moment.
     */
    fun put(type: OnboardingType, value: Boolean): Observable<Unit> {
        return currentUserCache.map { cache ->
            cache[keyOnboardingStep(type)] = value
        }
    }

    companion object {
        const val NUE_LIVE_TAB = "nue_live_tab"
        const val STREAMER_FIRST_GIFT = "streamer_first_gift"
        const val VIEWER_ACTIONS_TRIGGERED = "viewer_actions_triggered"
        const val VIEWER_INTERSTITIAL = "viewer_interstitial"
        const val VIEWER_FIRST_GIFT = "viewer_first_gift"
    }
}
