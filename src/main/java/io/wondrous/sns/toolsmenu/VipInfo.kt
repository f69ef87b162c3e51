/*
 * Tools menu entry with the VIP badge tier, progress and expiration milliseconds.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.data.model.SnsBadgeTier

data class VipInfo(
    val badgeTier: SnsBadgeTier,
    val progress: Float,
    val expirationMillis: Long
) : ToolsMenuItem()
