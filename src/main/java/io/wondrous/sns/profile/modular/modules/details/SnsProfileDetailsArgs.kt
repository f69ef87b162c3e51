package io.wondrous.sns.profile.modular.modules.details

import io.wondrous.sns.data.model.TmgUserId
import java.io.Serializable

/**
 * Whose details the details module shows, and the source the profile was opened from.
 */
data class SnsProfileDetailsArgs(
    val userId: TmgUserId,
    val source: String? = null
) : Serializable
