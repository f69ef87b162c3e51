package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import unnamed.ou8

internal class DualStreamModeEnabled(
    private val viewModel: BroadcastViewModel
) : (SnsVideo) -> ou8<Boolean> {
    override fun invoke(broadcast: SnsVideo): ou8<Boolean> = viewModel.isHdStreamEnabled
        .switchMap(DualStreamModeSwitch(viewModel, broadcast))
        .onErrorReturnItem(viewModel.savedIsDualStreamModeEnabled.get())
        .distinctUntilChanged()
        .doOnNext(DualStreamModeSave(viewModel))
}
