package io.wondrous.sns.data.model

/**
 * One page of the current user's past next-date matches; [nextPage] is the cursor of the next page,
 * null on the last one.
 */
data class SnsNextDateDatesPage(
    val list: List<SnsDateData>,
    val nextPage: String?
)
