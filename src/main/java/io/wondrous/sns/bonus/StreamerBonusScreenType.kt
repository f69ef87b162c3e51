/*
 * Maps each bonus screen to a tag string naming its fragment.
 */
package io.wondrous.sns.bonus

enum class StreamerBonusScreenType(val tag: String) {
    PROGRESS("StreamerBonusMainFragment"),
    HISTORY("StreamerBonusHistoryFragment")
}
