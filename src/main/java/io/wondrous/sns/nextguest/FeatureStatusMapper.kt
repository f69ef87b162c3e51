package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource
import io.wondrous.sns.data.SnsProfileRepository
import io.reactivex.schedulers.Schedulers

private class FeatureStatusMapper(
    val repository: SnsProfileRepository,
    val viewModel: NextGuestLiveViewModel
) : (String) -> ObservableSource<Any> {
    /**
     * switchMap drops the lookup for an earlier user id once a newer id arrives; subscription runs
     * on Schedulers's scheduler.
     */
    override fun invoke(broadcastId: String): ObservableSource<Any> {
        return repository.currentUserId()
            .switchMap(FeatureStatusForBroadcast(viewModel, broadcastId))
            .subscribeOn(Schedulers.computation())
    }
}
