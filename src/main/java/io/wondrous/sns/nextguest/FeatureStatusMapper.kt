package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import sns.option.Option
import io.wondrous.sns.data.SnsProfileRepository
import io.reactivex.schedulers.Schedulers

private class FeatureStatusMapper(
    val repository: SnsProfileRepository,
    val viewModel: NextGuestLiveViewModel
) : (String) -> ObservableSource<Option<SnsNextGuestFeature>> {
    /**
     * switchMap drops the lookup for an earlier user id once a newer id arrives; subscription runs
     * on Schedulers's scheduler.
     */
    override fun invoke(broadcastId: String): ObservableSource<Option<SnsNextGuestFeature>> {
        return repository.currentUserId()
            .switchMap(FeatureStatusForBroadcast(viewModel, broadcastId))
            .subscribeOn(Schedulers.computation())
    }
}
