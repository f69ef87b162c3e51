package io.wondrous.sns.data.model

/**
 * A page of the top gifters of a stream, with the key of the next page (null on the last page).
 */
data class SnsStreamTopGiftersPage(
    val list: List<SnsTopGifter>,
    val nextPage: String?
)
