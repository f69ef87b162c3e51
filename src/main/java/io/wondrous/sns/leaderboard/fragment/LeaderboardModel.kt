/*
 * Forms the leaderboard data layer. Every LeaderboardSource member is delegated to the injected
 * source, and the class adds config-driven flags, per-fragment property flags and a follow action.
 * Config flags are mapped from ConfigRepository streams, while property flags are read from
 * LeaderboardProperties on each access.
 */
package io.wondrous.sns.leaderboard.fragment

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LeaderboardModel @Inject constructor(
    private val leaderboardSource: LeaderboardSource,
    private val profileRepository: SnsProfileRepository,
    private val configRepository: ConfigRepository,
    private val leaderboardProperties: LeaderboardProperties
) : LeaderboardMvp.Model, LeaderboardSource by leaderboardSource {

    /**
     * replay(1).refCount() shares one upstream subscription among observers and gives late
     * subscribers the latest flag; the upstream is released when the last observer leaves.
     */
    override val isLiveIndicatorEnabled: Observable<Boolean> =
        configRepository.leaderboardConfig
            .map { it.liveIndicatorEnabled }
            .replay(1)
            .refCount()

    override val isSwipeLiveContestLeaderboardEnabled: Observable<Boolean> =
        configRepository.leaderboardConfig
            .map { it.liveConstestsSwipeEnabled }
            .replay(1)
            .refCount()

    override val isBannerClickedByViewer: Boolean
        get() = leaderboardProperties.isBannerClickedByViewer

    override val isLiveNowNavigateToStream: Boolean
        get() = leaderboardProperties.isLiveNowNavigateToStream

    /**
     * This stream is not shared like the two above, so each subscriber subscribes to liveConfig
     * separately.
     */
    override val isModalWebViewDisplayEnabled: Observable<Boolean> =
        configRepository.liveConfig
            .map { it.announcementsConfig.modalDisplayEnabled }

    /**
     * The follow request subscribes on the io scheduler, and its completion or error is delivered
     * on the Android main thread.
     */
    override fun updateFollow(@TmgUserId tmgUserId: String, follow: Boolean, followSource: String): Completable =
        profileRepository.follow(tmgUserId, follow, followSource, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
