/*
 * Identifies a photo by user and index, defaulting to position 0.
 */
package io.wondrous.sns.photo

import io.wondrous.sns.data.model.TmgUserId

data class PhotoPositionParams(
    val userId: TmgUserId,
    val position: Int = 0,
    override val source: String? = null
) : PhotoParams()
