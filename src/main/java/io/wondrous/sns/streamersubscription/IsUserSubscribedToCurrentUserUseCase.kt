/*
 * Looks up the given user's subscriber record for the current user and emits it wrapped in an
 * Option. switchMap drops the lookup for an earlier current user id as soon as a new id arrives,
 * and both the id stream and each lookup are subscribed on the IO scheduler.
 */
package io.wondrous.sns.streamersubscription

import io.wondrous.sns.data.SnsProfileRepository
import javax.inject.Inject
import sns.live.subs.data.SubscriberPrivateUser
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class IsUserSubscribedToCurrentUserUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository,
    private val profileRepository: SnsProfileRepository
) {

    fun isSubscribed(userId: String): Observable<Option<SubscriberPrivateUser>> {
        return profileRepository.currentUserId()
            .subscribeOn(Schedulers.io())
            .switchMap { currentUserId ->
                subscriptionsRepository.getSubscriber(currentUserId, userId)
                    .subscribeOn(Schedulers.io())
            }
    }
}
