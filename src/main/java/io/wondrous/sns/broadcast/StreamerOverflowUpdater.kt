/*
 * Returns a callback that passes each overflow config, with the mode fixed at creation, to the
 * model's overflow menu icon use case.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowConfig

internal fun streamerOverflowUpdater(
    model: BroadcastViewModel,
    mode: BroadcastMode
): (StreamerOverflowConfig) -> Unit =
    { config ->
        model.streamerOverflowMenuIconUseCase
            .onStreamerOverflowConfigUpdated(mode, config)
    }
