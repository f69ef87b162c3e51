/*
 * One emission of screen state: profile, photos to list, pill limit, and whether to add the
 * overflow card.
 */
package io.wondrous.sns.profile.modular.modules.mini

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto

data class SnsProfileMiniConfigs(
    val profile: Profile,
    val filteredImages: List<ProfilePhoto>,
    val maxPillsToShow: Int,
    val batchPhotoCardEnabled: Boolean
)
