/*
 * Pairs a level group with the user's unlock state, image override and level.
 */
package io.wondrous.sns.levels.progress

import io.wondrous.sns.data.model.levels.LevelGroup

data class UserLevelGroup(
    val levelGroup: LevelGroup,
    val isUnlocked: Boolean,
    val imageUrlOverride: String? = null,
    val userLevelInGroup: String?,
)
