/*
 * Immutable pair of boolean settings; the data class gives value equality and copy().
 */
package io.wondrous.sns.match.data

data class MatchGameLivePreviewConfig(
    val isEnabled: Boolean,
    val shouldFavoriteOnLike: Boolean,
)
