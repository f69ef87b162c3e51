/*
 * Holds an enabled flag and a nullable learn-more URL.
 */
package io.wondrous.sns.data.config

data class TopStreamerConfig(
        val isEnabled: Boolean,
        val learnMoreUrl: String?
)
