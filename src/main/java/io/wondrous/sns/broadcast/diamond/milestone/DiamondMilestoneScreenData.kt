/*
 * Holds what a diamond milestone screen shows: a required milestone count plus profile and badge
 * details, each of which may be null.
 */
package io.wondrous.sns.broadcast.diamond.milestone

import io.wondrous.sns.data.model.SnsBadgeTier

data class DiamondMilestoneScreenData(
        val milestone: Long,
        val profileDisplayName: String?,
        val profilePhotoUrl: String?,
        val isTopSteamer: Boolean?,
        val badgeTier: SnsBadgeTier?,
        val subscriberBadge: String?,
        val isBouncer: Boolean?)
