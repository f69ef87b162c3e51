package io.wondrous.sns.data.contests

/**
 * The colour theme a contest's favorites are shown in.
 */
enum class SnsFavoriteTheme {
    LIGHT,
    DARK
}
