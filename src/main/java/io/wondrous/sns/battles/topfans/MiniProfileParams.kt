/*
 * Mini-profile arguments; followSource carries the clicked user's following flag.
 */
package io.wondrous.sns.battles.topfans

data class MiniProfileParams(
        val userId: String,
        val isOwnProfile: Boolean,
        val followSource: Boolean
)
