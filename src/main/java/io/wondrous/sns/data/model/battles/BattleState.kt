/*
 * Maps battle state strings from the API onto enum values.
 */
package io.wondrous.sns.data.model.battles

enum class BattleState(val apiValue: String) {
    CREATED("created"),
    PENDING("pending"),
    ACTIVE("active"),
    COOLDOWN("cooldown"),
    ENDED("ended"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Compares by equality with apiValue, so null, non-String or unrecognized input yields
         * UNKNOWN.
         */
        @JvmStatic
        fun from(value: Any?): BattleState = values().firstOrNull { it.apiValue == value } ?: UNKNOWN
    }
}
