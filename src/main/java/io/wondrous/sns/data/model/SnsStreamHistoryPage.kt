package io.wondrous.sns.data.model

/**
 * A page of the streams history, with the key of the next page (null on the last page).
 */
data class SnsStreamHistoryPage(
    val list: List<SnsStreamHistoryData>,
    val nextPage: String?
)
