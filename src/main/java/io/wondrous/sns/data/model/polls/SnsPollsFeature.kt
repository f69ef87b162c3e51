package io.wondrous.sns.data.model.polls

import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * Wraps the poll of a broadcast as a broadcast feature. The caller supplies the type and the
 * unsupported action.
 */
data class SnsPollsFeature(
    val poll: Poll,
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
