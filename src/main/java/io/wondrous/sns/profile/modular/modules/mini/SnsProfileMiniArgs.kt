/*
 * The user to show plus an optional source, Serializable so it fits fragment arguments.
 */
package io.wondrous.sns.profile.modular.modules.mini

import io.wondrous.sns.data.model.TmgUserId
import java.io.Serializable

data class SnsProfileMiniArgs(
    val userId: TmgUserId,
    val source: String? = null
) : Serializable
