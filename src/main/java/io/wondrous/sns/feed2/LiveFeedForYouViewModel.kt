/*
 * Extends the shared live feed view model with For You preview settings. It takes forYouConfig
 * from the live config stream on the IO scheduler and shares one subscription to it. It then
 * exposes the two preview flags as a LiveData stream that the fragment observes.
 */
package io.wondrous.sns.feed2

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.LiveFlags
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.ForYouConfig
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushNagCardUseCase
import io.wondrous.sns.tracker.SnsTracker
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class LiveFeedForYouViewModel @Inject constructor(
    val configRepo: ConfigRepository,
    profileRepo: ProfileRepository,
    snsProfileRepo: SnsProfileRepository,
    searchRepository: SearchRepository,
    battleRepo: BattlesRepository,
    rxTransformer: RxTransformer,
    clock: SnsClock,
    flags: LiveFlags,
    tracker: SnsTracker,
    pushNagCardUseCase: FavoritesPushNagCardUseCase
) : LiveFeedViewModel(
    configRepo,
    snsProfileRepo,
    battleRepo,
    searchRepository,
    rxTransformer,
    clock,
    flags,
    tracker,
    pushNagCardUseCase
) {

    /**
     * replay(1).refCount() lets all subscribers share one upstream subscription and gives a late
     * subscriber the latest config at once. The upstream is disposed when the last subscriber
     * leaves.
     */
    private val forYouConfig: Observable<ForYouConfig> = configRepo.liveConfig
        .map { it.forYouConfig }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * The first value of the pair is previewEnabled and the second is
     * previewEnabledForSmallScreen. distinctUntilChanged drops emissions where both are unchanged,
     * so the adapter's hidden count is only recomputed on a real change.
     */
    val previewAvailable = LiveDataUtils.toLiveDataStream(
        forYouConfig
            .map { config ->
                config.previewEnabled to config.previewEnabledForSmallScreen
            }
            .distinctUntilChanged()
    )
}
