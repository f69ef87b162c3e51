/*
 * Looks up the current user's feature status for the broadcast id passed to invoke. Each emitted
 * user id starts a BroadcastFeatureStatus lookup. switchMap drops any lookup still running for an
 * older id. Subscription runs on the io scheduler.
 */
package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

import sns.option.Option

internal class UserFeatureStatus(
        private val snsProfileRepository: SnsProfileRepository,
        private val model: LiveNextGuestViewModel
) : Function1<String, ObservableSource<out Option<SnsNextGuestFeature>>> {

    override fun invoke(broadcastId: String): ObservableSource<out Option<SnsNextGuestFeature>> {
        return snsProfileRepository.currentUserId()
                .switchMap(BroadcastFeatureStatus(model, broadcastId)::invoke)
                .subscribeOn(Schedulers.io())
    }
}
