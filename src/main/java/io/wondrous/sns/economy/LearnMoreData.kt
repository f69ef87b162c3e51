/*
 * A badge tier paired with an optional learn-more URL and a modal flag.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.SnsBadgeTier
import kotlin.jvm.JvmField

data class LearnMoreData(
    @JvmField val tier: SnsBadgeTier,
    @JvmField val url: String?,
    @JvmField val isModal: Boolean
)
