/*
 * Partner policy tools menu entry; as a data class, equality depends only on the url.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

data class PartnerPolicy(val url: String) : GenericItem(
    R.string.sns_live_onboarding_nue_partner_policy,
    R.drawable.sns_ic_partner_policy_32dp,
    NavigationRoute.PARTNER_POLICY
)
