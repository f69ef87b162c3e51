/*
 * Wraps the profile marquee settings in a single-field value.
 */
package io.wondrous.sns.data.config

data class MomentsMarqueeConfig(
        val profile: MomentsMarqueeProfileConfig
)
