package io.wondrous.sns.data.common

/**
 * One page of a paginated list: its [items] and the [cursor] of the next page, null on the last page.
 */
data class SnsPagedCollection<T>(
    val items: List<T>,
    val cursor: String?
)
