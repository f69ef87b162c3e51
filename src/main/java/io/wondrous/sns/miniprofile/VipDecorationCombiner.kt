/*
 * Gives the user's badge tier when decoration is allowed, and falls back to TIER_NONE for a null
 * tier or disallowed decoration.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsUserDetails

internal object VipDecorationCombiner : (SnsUserDetails, Boolean) -> SnsBadgeTier {

    override fun invoke(userDetails: SnsUserDetails, canShowDecoration: Boolean) =
        if (canShowDecoration) userDetails.badgeTier ?: SnsBadgeTier.TIER_NONE else SnsBadgeTier.TIER_NONE
}
