/*
 * Holds the destination strings that the destination adapters compare, by exact equality, against
 * the incoming push destination value.
 */
package com.belranix.android.push.destinations

object BelranixPushDestinations {
    const val CHAT_CONVERSATION_DESTINATION = "tmg:chat"
    const val CHAT_INBOX_DESTINATION = "tmg:inbox"
    const val BROWSE_DESTINATION = "tmg:browse"
    const val USER_PROFILE_DESTINATION = "tmg:userProfile"
    const val LANDING_PAGE_DESTINATION = "tmg:landingPage"
    const val MATCH_DESTINATION = "tmg:match"
}
