/*
 * A live feed view model for a Discover category that passes all its dependencies to
 * LiveFeedViewModel. It also subscribes to the search filters as soon as it is constructed.
 */
package io.wondrous.sns.feed2

import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.LiveFlags
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushNagCardUseCase
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.SnsClock
import javax.inject.Inject

class DiscoverCategoryViewModel @Inject constructor(
    configRepo: ConfigRepository,
    snsProfileRepo: SnsProfileRepository,
    battleRepo: BattlesRepository,
    rxTransformer: RxTransformer,
    clock: SnsClock,
    flags: LiveFlags,
    tracker: SnsTracker,
    searchRepository: SearchRepository,
    favoritesPushNotificationsUseCase: FavoritesPushNagCardUseCase
) : LiveFeedViewModel(
    configRepo,
    snsProfileRepo,
    battleRepo,
    searchRepository,
    rxTransformer,
    clock,
    flags,
    tracker,
    favoritesPushNotificationsUseCase
) {

    init {
        // The subscription is added to disposables so it is disposed with the view model's other
        // subscriptions. The emitted result is not used here.
        disposables += searchRepository.getSearchFilters().toResult().subscribe()
    }
}
