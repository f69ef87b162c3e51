/*
 * Holds the names that realtime messages carry in their application field, one constant per
 * feature area. TmgContestRealtime, for example, keeps only messages whose application equals
 * CONTESTS.
 */
package io.wondrous.sns.data.realtime

object ApplicationType {

    const val SPECIAL_OFFER = "offers"
    const val INBOX = "inbox"
    const val BATTLES = "battles"
    const val CONTESTS = "contests"
    const val GIFT = "gift"
    const val GIFT_BINGO = "giftBingo"
    const val INVENTORY = "inventory"
    const val LEVELS = "levels"
    const val VIDEO_CALL = "videocall"
    const val NEXT_DATE = "nextDate"
    const val NEXT_GUEST = "nextGuest"
    const val VIP = "vip"
    const val GUEST = "guest"
    const val PROMOTIONS = "promotions"
    const val POLLS = "polls"
    const val GOALS = "goals"
    const val CHALLENGES = "challenges"
    const val SPOTLIGHTS = "spotlights"
    const val SUBSCRIPTIONS = "subscriptions"
    /**
     * Nothing in this object maps an unmatched name to UNKNOWN.
     */
    const val UNKNOWN = "unknown"
}
