/*
 * Describes one blocked user entry. isSelected is its only mutable field. By default the block
 * type is Self and there is no expiry time.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsBlockedUser(
    val userId: String,
    val icon: String?,
    val fullName: String?,
    val blockedAt: Date,
    var isSelected: Boolean = false,
    val blockType: SnsBlockType = SnsBlockType.Self,
    val expiresAt: Date? = null
)
