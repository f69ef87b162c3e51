package io.wondrous.sns.data.challenges.catalog

/**
 * Whom a challenge is for, with the value the API uses.
 */
enum class ChallengeGroup(val apiValue: String) {
    STREAMER("streamer"),
    VIEWER("viewer");

    companion object {

        /**
         * The group the API value names; null for an unknown value.
         */
        @JvmStatic
        fun fromApiValue(value: String?): ChallengeGroup? =
            values().firstOrNull { it.apiValue.equals(value, ignoreCase = true) }
    }
}
