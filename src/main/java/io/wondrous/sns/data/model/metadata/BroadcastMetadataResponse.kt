/*
 * Holds an optional user level and a feature list, defaulting to null and empty.
 */
package io.wondrous.sns.data.model.metadata

import io.wondrous.sns.data.model.levels.UserLevelProfile

data class BroadcastMetadataResponse(
    val userLevel: UserLevelProfile? = null,
    val features: List<SnsBroadcastFeature> = emptyList()
)
