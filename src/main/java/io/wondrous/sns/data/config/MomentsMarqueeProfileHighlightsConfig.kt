/*
 * Holds a highlights sort order string and a maximum item count.
 */
package io.wondrous.sns.data.config

data class MomentsMarqueeProfileHighlightsConfig(
    val sortOrder: String,
    val maxItemCount: Int
)
