/*
 * Turns a video Option and a requested sub-only-chat flag into a stream that asks the video
 * repository to set that flag on the video's object id, running the repository call on the io
 * scheduler.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

class SubOnlyChatToggle(
    private val model: BroadcastViewModel
) : (Pair<Option<SnsVideo>, Boolean>) -> ObservableSource<Boolean> {
    /**
     * The requested value is emitted first through startWith, before any repository result
     * arrives; any error ends the stream with the negated value.
     */
    override fun invoke(inputs: Pair<Option<SnsVideo>, Boolean>): ObservableSource<Boolean> {
        // get() expects a defined Option, which SubOnlyChatDefinedFilter checks.
        val (videoOption, enabled) = inputs
        // emits the new state on success, the previous state on failure
        return model.videoRepository.toggleBroadcastSubOnlyChat(videoOption.get().objectId, enabled)
            .subscribeOn(Schedulers.io())
            .startWith(Observable.just(enabled))
            .onErrorResumeNext(Observable.just(!enabled))
    }
}
