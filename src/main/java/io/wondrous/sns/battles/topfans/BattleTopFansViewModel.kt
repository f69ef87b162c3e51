/*
 * Pages top-fans leaderboard rows through the base pagination view model and turns row clicks into
 * mini-profile parameters. Clicks pushed by onItemClicked pass through a subject and are paired
 * with the current user id, so each result marks whether the clicked user is the viewer.
 */
package io.wondrous.sns.battles.topfans

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.UserDiamondBalance
import javax.inject.Inject

open class BattleTopFansViewModel @Inject constructor(
    profileRepository: SnsProfileRepository,
    configRepository: ConfigRepository,
    factory: BattleTopFansDataSource.Factory
) : PaginationViewModel<SnsTopFansLeaderboardViewer, BattleTopFansDataSource.Factory>(
        factory
) {

    open val userDiamondBalance = factory.userDiamondBalanceSource.hide()

    /**
     * Publish subject keeps no history, so clicks made while nothing subscribes to
     * clickedItemParams are dropped.
     */
    private val clickedItemSubject = PublishSubject.create<SnsUserDetails>()

    /**
     * replay(1) with refCount shares one profile lookup among concurrent subscribers and replays
     * the latest id.
     */
    val currentUserId = profileRepository.currentUserId()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    /**
     * switchMap subscribes to clicks only after an id arrives, and restarts on each new id.
     */
    open val clickedItemParams = currentUserId.switchMap { userId ->
        clickedItemSubject
                .map { clickedUser ->
                    MiniProfileParams(
                            userId = clickedUser.objectId,
                            isOwnProfile = userId == clickedUser.objectId,
                            followSource = clickedUser.relations.following
                    )
                }
    }

    /**
     * take(1) completes after the first config, so later config changes are ignored.
     */
    open val isLocationDisplayEnabled = configRepository.liveConfig
            .map { it.isLocationDisplayEnabled }
            .take(1)

    open fun onItemClicked(clickedItem: SnsUserDetails) {
        clickedItemSubject.onNext(clickedItem)
    }
}
