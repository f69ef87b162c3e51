/*
 * Converts a nullable API string into a contestant end reason.
 */
package io.wondrous.sns.data.model.nextdate

import kotlin.jvm.JvmStatic

enum class NextDateContestantEndReason(
    val apiValue: String
) {
    TIMER("timer"),
    NEXT("next"),
    LEAVE("leave"),
    BAN("ban"),
    LOADING_TIMEOUT("loading_timeout"),
    BLOCK("block"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The match is exact and case-sensitive, so null, "Timer" or any unlisted value all yield
         * UNKNOWN.
         */
        @JvmStatic
        fun from(text: String?): NextDateContestantEndReason = values()
            .firstOrNull { it.apiValue == text } ?: UNKNOWN
    }
}
