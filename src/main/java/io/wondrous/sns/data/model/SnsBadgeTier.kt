/*
 * Lists the badge tiers, each with its numeric level, and maps a level number back to its tier.
 */
package io.wondrous.sns.data.model

enum class SnsBadgeTier(val tier: Int) {
    TIER_NONE(0),
    TIER_1(1),
    TIER_2(2),
    TIER_3(3),
    TIER_4(4);

    companion object {
        @JvmStatic
        fun findByLevel(level: Int): SnsBadgeTier {
            // Any level outside 1 to 4 gives TIER_NONE, so 0, negative numbers and 7 all return
            // TIER_NONE.
            return when (level) {
                1 -> TIER_1
                2 -> TIER_2
                3 -> TIER_3
                4 -> TIER_4
                else -> TIER_NONE
            }
        }
    }
}
