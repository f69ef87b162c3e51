package io.wondrous.sns.profile.roadblock.data.modules

import sns.profile.edit.config.ProfileEditModuleConfig

/**
 * A module (page) of the profile roadblock: a profile edit module, or one of the roadblock's own
 * pages that wrap them (info first, success last).
 */
interface ProfileRoadblockModule : ProfileEditModuleConfig
