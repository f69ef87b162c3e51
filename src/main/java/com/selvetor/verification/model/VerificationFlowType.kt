package com.selvetor.verification.model

/**
 * Represents the types of verification flows.
 *
 * @property dismissible defines whether the user can dismiss the flow
 */
enum class VerificationFlowType(val dismissible: Boolean, val value: String) {
    FOR_PHOTO_BADGE(dismissible = true, "photo_badge"),

    ID_VERIFIED(dismissible = true, "id_verified"),

    SMS_REPLACEMENT(dismissible = false, "sms_replacement"),

    /**
     * This flow and the two others marked non-dismissible keep the user in the flow until it
     * finishes.
     */
    BLOCKED_FOR_ACTION(dismissible = false, "forced"),

    BLOCKED_FOR_ACTION_REGISTRATION(dismissible = false, "registration"),

    LIVE(dismissible = true, "live");

    companion object {
        /**
         * Returns null when no constant matches; the comparison is exact and case-sensitive.
         */
        fun from(value: String): VerificationFlowType? {
            return values().firstOrNull { value == it.toString() }
        }
    }
}
