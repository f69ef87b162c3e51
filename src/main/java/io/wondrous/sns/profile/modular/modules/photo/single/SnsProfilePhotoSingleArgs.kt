package io.wondrous.sns.profile.modular.modules.photo.single

import io.wondrous.sns.data.model.TmgUserId
import java.io.Serializable

/**
 * Which photo of whose profile the single photo module shows: the one at [position] of the
 * profile's photos.
 */
data class SnsProfilePhotoSingleArgs(
    val userId: TmgUserId,
    val position: Int = 0,
    val source: String? = null
) : Serializable
