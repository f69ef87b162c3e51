package io.wondrous.sns.push.match

/**
 * The "tmg:destination" values of the match pushes.
 */
internal object SnsMatchPushDestinations {
    const val MATCH_GAME = "tmg:match:game"
    const val MATCH_LIKES = "tmg:match:likes"
    const val NEW_MATCH = "tmg:match:newmatch"
}
