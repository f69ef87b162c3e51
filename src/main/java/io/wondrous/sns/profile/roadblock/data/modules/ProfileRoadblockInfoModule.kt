package io.wondrous.sns.profile.roadblock.data.modules

import io.wondrous.sns.data.model.Profile

/**
 * The first page of a roadblock, telling why the profile must be completed. It is added in front
 * of the applicable modules, so it applies to any profile.
 */
data class ProfileRoadblockInfoModule(
    override val enabled: Boolean = true,
    override val isGdprMessageRequired: Boolean = false
) : ProfileRoadblockModule {

    override fun isApplicableTo(profile: Profile): Boolean = enabled
}
