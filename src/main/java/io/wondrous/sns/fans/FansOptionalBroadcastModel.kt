/*
 * Like FansModel, but it holds the nullable broadcast object itself instead of its id.
 */
package io.wondrous.sns.fans

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.userids.TmgUserId

internal data class FansOptionalBroadcastModel(
    @TmgUserId
    val userId: String,
    val broadcast: SnsVideo?,
    val period: String
)
