/*
 * Enum with exactly two constants, OVERLAY and DIALOG, ordered as declared.
 */
package io.wondrous.sns.match.data

enum class MatchLikesTabMatchExperience {
    OVERLAY,
    DIALOG
}
