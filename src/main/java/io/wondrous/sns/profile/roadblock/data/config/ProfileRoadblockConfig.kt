package io.wondrous.sns.profile.roadblock.data.config

import io.wondrous.sns.profile.roadblock.data.ProfileRoadblockTrigger

import sns.profile.edit.config.ProfileEditModuleConfig

/**
 * The profile roadblock's part of the live config: its triggers, each with its modules.
 */
interface ProfileRoadblockConfig {

    fun getTrigger(name: String): ProfileRoadblockTrigger

    fun getModulesForTrigger(trigger: String): List<ProfileEditModuleConfig>
}
