/*
 * Matched-screen settings: a dismiss delay in milliseconds and a keep-swiping flag.
 */
package io.wondrous.sns.match.data

data class MatchedConfig(
    val dismissDelayMillis: Long,
    val showKeepSwiping: Boolean
)
