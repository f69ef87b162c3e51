package io.wondrous.sns.data.parse

import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection

/**
 * Converts the first fans of a [SnsVideoViewerPaginatedCollection] into [SnsTopFan]s.
 * If no fans are found, this will simply return an empty list.
 */
internal object TopFansMapper :
    Function1<SnsVideoViewerPaginatedCollection, List<SnsTopFan>> {

    private const val TOP_FANS_COUNT = 3

    override fun invoke(viewers: SnsVideoViewerPaginatedCollection): List<SnsTopFan> {
        val fans = viewers.fans
        // Takes at most three fans. With 5 fans the first 3 are kept, 2 fans are kept as is, and
        // none give an empty list. The min keeps subList in bounds.
        return fans.subList(0, Math.min(fans.size, TOP_FANS_COUNT))
            .map {
                SnsTopFan(
                    tmgId = it.userDetails.tmgUserId,
                    rank = 0,
                    userDetails = it.userDetails
                )
            }
    }
}
