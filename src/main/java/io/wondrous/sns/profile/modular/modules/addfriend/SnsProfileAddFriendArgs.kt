package io.wondrous.sns.profile.modular.modules.addfriend

import io.wondrous.sns.data.model.TmgUserId
import java.io.Serializable

/**
 * Whom the add friend module adds, and the source the profile was opened from.
 */
data class SnsProfileAddFriendArgs(
    val userId: TmgUserId,
    val source: String? = null
) : Serializable
