/*
 * Lists the three tabs that the pending-likes modal and toast configs name as their targetTab.
 */
package io.wondrous.sns.match.data

enum class MatchTab {
    PLAY,
    MATCHES,
    LIKES
}
