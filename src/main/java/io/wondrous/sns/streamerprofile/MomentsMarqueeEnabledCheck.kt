/*
 * True only when moments are enabled and the profile marquee inside them is also enabled.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.MomentsConfig

internal object MomentsMarqueeEnabledCheck : (MomentsConfig) -> Boolean {

    override fun invoke(it: MomentsConfig) =
        it.enabled && it.marquee.profile.enabled
}
