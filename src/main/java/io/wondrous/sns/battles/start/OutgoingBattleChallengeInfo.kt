package io.wondrous.sns.battles.start

/**
 * A battle challenge that was sent: the id it goes by (the challenge session, or the tag of an
 * instant match), and whether it was an instant match.
 */
data class OutgoingBattleChallengeInfo(
    val outgoingChallengeId: String,
    val isInstantMatch: Boolean
)
