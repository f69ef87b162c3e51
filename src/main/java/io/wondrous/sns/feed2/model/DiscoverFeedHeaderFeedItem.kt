/*
 * Header row for a discover section, holding a non-null title and source.
 */
package io.wondrous.sns.feed2.model

data class DiscoverFeedHeaderFeedItem(
    val title: String,
    val source: String
) : LiveFeedItem()
