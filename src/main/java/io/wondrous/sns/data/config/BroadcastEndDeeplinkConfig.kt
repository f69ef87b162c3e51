/*
 * Immutable pair of an enabled flag and an aboutMaxLines count.
 */
package io.wondrous.sns.data.config

data class BroadcastEndDeeplinkConfig(
    val enabled: Boolean,
    val aboutMaxLines: Int
)
