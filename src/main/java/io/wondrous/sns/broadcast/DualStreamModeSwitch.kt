/*
 * Maps an HD setting to a one-item stream. When the setting differs from the saved flag, it first
 * turns the broadcast's hdStream feature on or off through the metadata repository.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class DualStreamModeSwitch(
    private val viewModel: BroadcastViewModel,
    private val broadcast: SnsVideo
) : (Boolean) -> ObservableSource<Boolean> {
    override fun invoke(isDualStreamEnabled: Boolean): ObservableSource<Boolean> {
        val enabledObservable = Observable.just(isDualStreamEnabled)
        // Skips the remote call when the value matches the saved flag. For example, saved true and
        // input true emits true at once.
        return if (isDualStreamEnabled == viewModel.savedIsDualStreamModeEnabled.get()) {
            enabledObservable
        } else {
            val objectId = broadcast.objectId
            // True activates and false deactivates hdStream for the broadcast's objectId on the io
            // scheduler. The value is emitted only after that Completable completes, so a failed
            // call errors without emitting.
            viewModel.metadataRepository.run {
                if (isDualStreamEnabled) activateFeature(objectId, "hdStream")
                else deactivateFeature(objectId, "hdStream")
            }
                .subscribeOn(Schedulers.io())
                .andThen(enabledObservable)
        }
    }
}
