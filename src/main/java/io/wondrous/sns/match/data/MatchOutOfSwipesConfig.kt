/*
 * Groups two boolean flags into one immutable value with data-class equality.
 */
package io.wondrous.sns.match.data

data class MatchOutOfSwipesConfig(
    val isUnlimitedSwipesButtonEnabled: Boolean,
    val isNextDateButtonEnabled: Boolean
)
