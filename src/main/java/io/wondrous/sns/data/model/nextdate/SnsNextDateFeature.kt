/*
 * Carries a next-date broadcast feature: game filters, contestant data that may be null, and a
 * queue count, plus the type and unsupported action that SnsBroadcastFeature requires.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class SnsNextDateFeature(
        val gameData: SnsNextDateGameData,
        val contestantData: SnsNextDateContestantData?,
        val queueCount: Int,
        override val type: String,
        override val unsupportedAction: UnsupportedFeatureAction
) : SnsBroadcastFeature
