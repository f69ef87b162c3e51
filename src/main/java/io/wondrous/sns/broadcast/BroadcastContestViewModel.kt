/*
 * Exposes contest on/off flags for broadcasts as shared Boolean streams. A feature check and the
 * contests config feed isEnabled, and each placement flag passes isEnabled through switchIfTrue
 * with a mapper that reads one config field.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfTrue
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.ContestsConfig
import javax.inject.Inject

class BroadcastContestViewModel @Inject constructor(
    features: SnsFeatures,
    configRepository: ConfigRepository
) {

    /**
     * distinctUntilChanged drops a config equal to the previous one; replay(1).refCount() shares
     * one upstream subscription and hands the latest config to late subscribers.
     */
    val config: Observable<ContestsConfig> = configRepository.contestsConfig
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    /**
     * The feature check runs once, when the view model is built, so later feature changes are not
     * seen by this stream.
     */
    val isEnabled: Observable<Boolean> = Observable.just(features.isActive(SnsFeature.CONTESTS))
        .switchIfTrue { config.map { it.enabled } }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    val isEnabledForViewer: Observable<Boolean> = isEnabled
        .switchIfTrue { config.map { it.viewerPlacementEnabled } }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    val isEnabledForStreamer: Observable<Boolean> = isEnabled
        .switchIfTrue { config.map { it.streamerPlacementEnabled } }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    val isEnabledInBattles: Observable<Boolean> = isEnabled
        .switchIfTrue { config.map { it.battlesPlacementEnabled } }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    /**
     * Unlike the flags above, no subscribeOn is applied here.
     */
    val isViewerContestsEnabled: Observable<Boolean> = isEnabled
        .switchIfTrue { config.map { it.viewerContestsPlacementEnabled } }
        .replay(1).refCount()

    val isViewerContestsEnabledInBattles: Observable<Boolean> = isEnabled
        .switchIfTrue { config.map { it.viewerContestsBattlesPlacementEnabled } }
        .replay(1).refCount()
}
