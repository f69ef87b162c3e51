package io.wondrous.sns.profile.roadblock.data.modules

import io.wondrous.sns.data.model.Profile

/**
 * The last page of a roadblock, shown once the modules before it are done. It is added after the
 * applicable modules, so it applies to any profile.
 */
data class ProfileRoadblockSuccessModule(
    override val enabled: Boolean = true,
    override val isGdprMessageRequired: Boolean = false
) : ProfileRoadblockModule {

    override fun isApplicableTo(profile: Profile): Boolean = enabled
}
