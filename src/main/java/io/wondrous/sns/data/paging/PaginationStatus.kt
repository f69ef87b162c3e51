/*
 * States a paged list reports: loading, empty, holding items, or failed with a cause.
 */
package io.wondrous.sns.data.paging

sealed class PaginationStatus {

    object Loading : PaginationStatus()
    object Empty : PaginationStatus()
    object NotEmpty : PaginationStatus()
    data class Error(val throwable: Throwable) : PaginationStatus()
}
