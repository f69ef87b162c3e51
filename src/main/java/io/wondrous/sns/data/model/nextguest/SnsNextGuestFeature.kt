/*
 * Carries a broadcast feature's game data, a nullable contestant record and a queue count,
 * together with the type and unsupportedAction that SnsBroadcastFeature requires.
 */
package io.wondrous.sns.data.model.nextguest

import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class SnsNextGuestFeature(
    val gameData: NextGuestGameData,
    val contestantData: NextGuestContestantData?,
    val queueCount: Int,
    override val type: String,
    override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
