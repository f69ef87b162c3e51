package io.wondrous.sns.data.config

/**
 * The safety pledge a user takes before streaming: when it is first shown (sooner when the
 * background check text is shown) and how often it is shown again, in milliseconds.
 */
interface SafetyConfig {

    val pledgeEnabled: Boolean

    val showPledgeBackgroundCheckText: Boolean

    val initialPledgeMillis: Long

    val initialPledgeMillisBackgroundCheck: Long

    val recurringPledgeMillis: Long
}
