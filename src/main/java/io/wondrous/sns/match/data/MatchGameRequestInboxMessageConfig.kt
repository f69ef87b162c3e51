/*
 * Wraps a single enabled flag; the data class gives value equality.
 */
package io.wondrous.sns.match.data

data class MatchGameRequestInboxMessageConfig(
    val isEnabled: Boolean
)
