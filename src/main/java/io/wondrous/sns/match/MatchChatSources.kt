/*
 * Constant chat-source identifiers for the match tab, the likes tab, and new-match push and in-app
 * notifications.
 */
package io.wondrous.sns.match

object MatchChatSources {
    const val MATCHES_CHAT_SOURCE = "tmg_match_tab"
    const val LIKES_CHAT_SOURCE = "tmg_match_likes_tab"
    const val NEW_MATCH_PUSH_NOTIFICATION_CHAT_SOURCE = "tmg_match_newmatch_push"
    const val NEW_MATCH_IN_APP_NOTIFICATION_CHAT_SOURCE = "tmg_match_newmatch_inapp"
}
