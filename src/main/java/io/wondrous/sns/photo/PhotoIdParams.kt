/*
 * Identifies a photo by its user and image ID, with an optional source.
 */
package io.wondrous.sns.photo

import io.wondrous.sns.data.model.ImageId
import io.wondrous.sns.data.model.TmgUserId

data class PhotoIdParams(
    val userId: TmgUserId,
    val imageId: ImageId,
    override val source: String? = null
) : PhotoParams()
