package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option
import unnamed.RxObservable
import unnamed.RxObservableSource
import unnamed.RxSchedulers

class SubOnlyChatToggle(
    private val model: BroadcastViewModel
) : (Pair<Option<SnsVideo>, Boolean>) -> RxObservableSource<Boolean> {
    /**
     * Emits the requested state first so the toggle flips at once; a failed request then emits the
     * opposite state to revert it.
     */
    override fun invoke(inputs: Pair<Option<SnsVideo>, Boolean>): RxObservableSource<Boolean> {
        val (videoOption, enabled) = inputs
        // emits the new state on success, the previous state on failure
        return model.videoRepository.toggleBroadcastSubOnlyChat(videoOption.get().objectId, enabled)
            .subscribeOn(RxSchedulers.io())
            .startWith(RxObservable.just(enabled))
            .onErrorResumeNext(RxObservable.just(!enabled))
    }
}
