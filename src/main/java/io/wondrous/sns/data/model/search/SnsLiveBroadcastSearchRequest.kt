package io.wondrous.sns.data.model.search

import io.wondrous.sns.data.model.feed.SnsSearchFilters

/**
 * A search of live broadcasts: how to rank them ([strategy]), where the search comes from, who
 * searches ([network], [defaultUserType]), the session it belongs to, the filters, and the
 * broadcast fields to return (null for the default ones).
 */
data class SnsLiveBroadcastSearchRequest(
    val strategy: String? = null,
    val source: String? = null,
    val network: String? = null,
    val defaultUserType: String? = null,
    val sessionId: String? = null,
    val filters: SnsSearchFilters? = null,
    val fields: List<String>? = null
)
