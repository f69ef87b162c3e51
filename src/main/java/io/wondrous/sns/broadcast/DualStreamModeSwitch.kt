package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import unnamed.kza
import unnamed.ou8
import unnamed.yv8

internal class DualStreamModeSwitch(
    private val viewModel: BroadcastViewModel,
    private val broadcast: SnsVideo
) : (Boolean) -> yv8<Boolean> {
    override fun invoke(isDualStreamEnabled: Boolean): yv8<Boolean> {
        val enabledObservable = ou8.just(isDualStreamEnabled)
        // An unchanged value makes no metadata call and is emitted as is.
        return if (isDualStreamEnabled == viewModel.savedIsDualStreamModeEnabled.get()) {
            enabledObservable
        } else {
            val objectId = broadcast.objectId
            viewModel.metadataRepository.run {
                // Turns the "hdStream" feature on or off for this broadcast to match.
                if (isDualStreamEnabled) activateFeature(objectId, "hdStream")
                else deactivateFeature(objectId, "hdStream")
            }
                .U(kza.c())
                .h(enabledObservable)
        }
    }
}
