package io.wondrous.sns.profile.roadblock.data

import sns.profile.edit.config.ProfileEditModuleConfig

/**
 * One place of the app that can be roadblocked ([name], e.g. "startBroadcast"): whether the
 * roadblock is on there, and the modules it asks the user to fill in, in order.
 */
data class ProfileRoadblockTrigger(
    val name: String,
    val enabled: Boolean,
    val modules: List<ProfileEditModuleConfig>
)
