package io.wondrous.sns.data.model

/**
 * A page of the new fans of a stream, with the key of the next page (null on the last page).
 */
data class SnsStreamNewFansPage(
    val list: List<SnsStreamNewFanData>,
    val nextPage: String?
)
