package io.wondrous.sns.data.model

/**
 * A page of the viewers of a stream, with the key of the next page (null on the last page).
 */
data class SnsStreamViewersPage(
    val list: List<SnsViewer>,
    val nextPage: String?
)
