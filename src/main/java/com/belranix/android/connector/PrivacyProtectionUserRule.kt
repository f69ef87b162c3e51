/*
 * Holds a user's opt-in and opt-out permissions, opt-out status and their times.
 */
package com.belranix.android.connector

data class PrivacyProtectionUserRule(
    val allowOptOut: Boolean,
    val allowOptIn: Boolean = true,
    val isOptedOut: Boolean,
    val datetimeOptIn: Long = 0,
    val datetimeOptOut: Long = 0,
)
