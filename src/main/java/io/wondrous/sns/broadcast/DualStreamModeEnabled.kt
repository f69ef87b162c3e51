/*
 * Builds the dual-stream-mode flag stream for a broadcast from the view model's HD stream setting.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import io.reactivex.Observable

internal class DualStreamModeEnabled(
    private val viewModel: BroadcastViewModel
) : (SnsVideo) -> Observable<Boolean> {
    /**
     * Each HD value goes through DualStreamModeSwitch, which updates the feature only when the
     * value differs from the saved one. On error, the saved flag is emitted instead, read when
     * invoke runs, not when the error happens. Repeats are dropped, and each new value is saved
     * back.
     */
    override fun invoke(broadcast: SnsVideo): Observable<Boolean> = viewModel.isHdStreamEnabled
        .switchMap(DualStreamModeSwitch(viewModel, broadcast))
        .onErrorReturnItem(viewModel.savedIsDualStreamModeEnabled.get())
        .distinctUntilChanged()
        .doOnNext(DualStreamModeSave(viewModel))
}
